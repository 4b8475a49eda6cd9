/*
 * Fills one purchased-item row from a PurchaseItem. Brand and model are always set, while color,
 * size, price and status appear only when their text is non-empty. setTextOrHide does the
 * show-or-hide work for each label and value pair, and a row click reports the product id to the
 * optional listener.
 */
package app.purchases

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R
import app.layout.binding.PurchasesItemBinding
import app.purchase.PurchaseItem
import app.util.loadImage

class PurchaseItemHolder(
        val binding: PurchasesItemBinding,
        val clickListener: ((String) -> Unit)?
)
  : RecyclerView.ViewHolder(binding.rootView)
{
  fun bind(item: PurchaseItem)
  {
    // A negative price switches to the return label text; the label itself is hidden when the item
    // is a return.
    val priceLabel = if (item.price < 0) R.string.item_return
    else R.string.item_price

    binding.brandView.text = item.brand
    binding.descriptionView.text = item.model
    setTextOrHide(binding.colorLabelView, binding.colorView, item.color, false)
    setTextOrHide(binding.sizeLabelView, binding.sizeView, item.size, false)
    binding.priceLabelView.setText(priceLabel)
    setTextOrHide(binding.priceLabelView, binding.priceView, item.formattedPrice, item.isAReturn)
    setTextOrHide(binding.statusView, binding.statusValueView, item.status, false)

    val imgView = binding.imageView

    if (item.isAReturn)
    {
      imgView.setImageResource(R.drawable.ec_giftcard)
    }

    else if (item.imageUrl != null)
    {
      imgView.loadImage(item.imageUrl)
    }

    if (clickListener != null)
    {
      // Only wired when a listener was given; PurchaseListAdapter passes null and sets its own row
      // click instead.
      binding.rootView.setOnClickListener { clickListener(item.productId.toString()) }
    }
  }

  companion object
  {
    fun setTextOrHide(
            labelView: TextView,
            valueView: TextView,
            text: String,
            hideLabel: Boolean
    )
    {
      if (text.isEmpty())
      {
        labelView.visibility = View.GONE
        valueView.visibility = View.GONE
      }

      else
      {
        valueView.text = text
        labelView.visibility = if (hideLabel) View.GONE else View.VISIBLE
        valueView.visibility = View.VISIBLE
      }
    }
  }
}

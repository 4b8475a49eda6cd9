/*
 * Shows a purchase's details as one RecyclerView list that mixes shipping-group headers and
 * purchased items in a single untyped list. getItemViewType returns 0 for PurchaseDetailsGroup
 * entries and 1 for everything else. onCreateViewHolder and onBindViewHolder switch on that value
 * to build and fill a ShippingGroupHolder or a PurchaseItemHolder. Taps go to two
 * PurchaseDetailsAction delegates: one gets a group's tracking url, and the other is handed to
 * item holders.
 */
package app.purchases

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.PurchasesShippingGroupBinding
import app.layout.binding.PurchasesItemBinding
import app.purchase.PurchaseItem
import app.purchase2.PurchaseDetailsGroup
import com.seldevik.android.R

class PurchaseDetailsAdapter(
        private val items: ArrayList<Any>,
        private val itemDelegate: PurchaseDetailsAction,
        private val shippingDelegate: PurchaseDetailsAction
)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int) =
    if (items[position] is PurchaseDetailsGroup) 0 else 1

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
  {
    val inflater = LayoutInflater.from(parent.context)

    when (viewType)
    {
      0 ->
      {
        val itemView = inflater
          .inflate(R.layout.purchases_shipping_group, parent, false)
        val binding = PurchasesShippingGroupBinding.bind(itemView)

        return ShippingGroupHolder(binding, shippingDelegate)
      }

      else ->
      {
        val binding = PurchasesItemBinding.inflate(inflater, parent)
        return PurchaseItemHolder(binding, itemDelegate)
      }
    }
  }

  @Suppress("VIEWBINDING_BINDING_USAGE_IN_NON_VIEW_HOLDER")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
  {
    val item = items[position]

    // The casts below hold because view type 0 is given only to PurchaseDetailsGroup entries.
    if (holder.itemViewType == 0)
    {
      item as PurchaseDetailsGroup
      holder as ShippingGroupHolder
      val binding = holder.binding

      binding.shipmentItemCountView.text = item.itemCount.toString()

      val trackingNumber = item.shippingTrackingNumber
      // An empty tracking number hides both the label and the number, leaving only the item count.
      val visibility = if (trackingNumber.isEmpty()) View.GONE else View.VISIBLE
      binding.purchasesTrackingLabel.visibility = visibility
      binding.purchasesTrackingNumberView.visibility = visibility
      binding.purchasesTrackingNumberView.text = trackingNumber

      binding.purchasesTrackingNumberView.setOnClickListener { holder.delegate(item.shippingTrackingUrl); }
    }

    else
    {
      item as PurchaseItem
      (holder as PurchaseItemHolder).bind(item)
    }
  }
}

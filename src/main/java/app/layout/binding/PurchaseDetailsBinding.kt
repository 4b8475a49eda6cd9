/*
 * Inflates the purchase-details layout and gathers its views in three groups. Header and Summary
 * each look up their own views under the root when they are constructed, and the list sits between
 * them. inflate builds both groups eagerly, so every lookup runs before the binding exists, and
 * the first missing view stops construction.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seldevik.android.R

/**
 * View binding of activity_purchase_details: the order header, the shipments list and the totals,
 * under the names Function1Adapter 17 (the details render) reads.
 */
class PurchaseDetailsBinding(
    private val rootView: LinearLayout,
    @JvmField val header: Header,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val summary: Summary,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** Order number and date, shipping protection link, ship-to (address, method) and pickup store sections. */
    class Header(v: View) {
        /**
         * Each field takes the view of the id beside it, whatever the field is called.
         * statusValueView is the order number, statusView the order date and priceView the
         * protection link, and sizeView is an ImageView holding the store icon.
         */
        @JvmField val statusValueView: TextView = find(v, R.id.purchase_order_number)
        @JvmField val statusView: TextView = find(v, R.id.purchase_order_date)
        @JvmField val priceView: TextView = find(v, R.id.purchase_protection_link)
        @JvmField val colorView: TextView = find(v, R.id.purchase_shipping_title)
        @JvmField val imageView: ImageView = find(v, R.id.purchase_shipping_icon)
        @JvmField val priceLabelView: TextView = find(v, R.id.purchase_shipping_address)
        @JvmField val brandView: TextView = find(v, R.id.purchase_shipping_method)
        @JvmField val colorLabelView: TextView = find(v, R.id.purchase_store_title)
        @JvmField val sizeView: ImageView = find(v, R.id.purchase_store_icon)
        @JvmField val sizeLabelView: TextView = find(v, R.id.purchase_store_label)
        @JvmField val descriptionView: TextView = find(v, R.id.purchase_store_address)
    }

    /** Each amount with its label; setTextOrHide hides both when the amount is empty. */
    class Summary(v: View) {
        /**
         * Six amounts each come as a label and value pair, while the total has only its value
         * view.
         */
        @JvmField val subtotalLabel: TextView = find(v, R.id.purchase_subtotal_label)
        @JvmField val subtotalView: TextView = find(v, R.id.purchase_subtotal)
        @JvmField val shippingCostLabel: TextView = find(v, R.id.purchase_shipping_cost_label)
        @JvmField val shippingCostView: TextView = find(v, R.id.purchase_shipping_cost)
        @JvmField val protectionLabel: TextView = find(v, R.id.purchase_protection_label)
        @JvmField val protectionView: TextView = find(v, R.id.purchase_protection)
        @JvmField val taxLabel: TextView = find(v, R.id.purchase_tax_label)
        @JvmField val taxView: TextView = find(v, R.id.purchase_tax)
        @JvmField val discountLabel: TextView = find(v, R.id.purchase_discount_label)
        @JvmField val discountView: TextView = find(v, R.id.purchase_discount)
        @JvmField val tipLabel: TextView = find(v, R.id.purchase_tip_label)
        @JvmField val tipView: TextView = find(v, R.id.purchase_tip)
        @JvmField val totalView: TextView = find(v, R.id.purchase_total)
    }

    companion object {
        /**
         * T is inferred from the field being filled, so a view of another class fails with
         * ClassCastException at that field. A missing view throws NullPointerException naming the
         * id's resource.
         */
        private fun <T : View> find(v: View, id: Int): T =
            v.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        @JvmStatic
        fun inflate(inflater: LayoutInflater): PurchaseDetailsBinding {
            // Inflated with no parent, so the root gets no layout params from its XML attributes
            // and is not attached anywhere. The cast requires the layout root to be a
            // LinearLayout.
            val root = inflater.inflate(R.layout.activity_purchase_details, null, false) as LinearLayout
            return PurchaseDetailsBinding(root, Header(root), find(root, R.id.purchase_details_list), Summary(root))
        }
    }
}

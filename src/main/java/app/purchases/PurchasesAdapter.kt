/*
 * Shows purchases in a RecyclerView, one row per PurchaseUI in items. onCreateViewHolder inflates
 * the purchases_store layout, checks that each required child exists and wraps them in a
 * PurchasesStoreBinding inside a PurchaseViewHolder. onBindViewHolder fills the row's label, icon
 * and date, gives it a nested PurchaseListAdapter for that purchase's items, and sends row clicks
 * to delegate.
 */
package app.purchases

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.layout.binding.PurchasesStoreBinding
import app.purchase.OrderType
import app.purchase2.PurchaseUI
import app.purchase.PurchaseItem
import com.seldevik.android.R

class PurchasesAdapter(val delegate: PurchasesEventHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // All the different purchases
    val items = ArrayList<PurchaseUI>()

    /**
     * The row count is read straight from items, so edits to the list must be followed by an
     * adapter notification before the RecyclerView sees them.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.purchases_store, parent, false)

        // Each required child is checked in turn; missingId holds the one being looked up
        var missingId = R.id.gray_divider
        if (ViewBindings.findChildViewById<View>(root, R.id.gray_divider) != null) {
            missingId = R.id.item_purchase_date
            val purchaseDate = ViewBindings.findChildViewById<TextView>(root, R.id.item_purchase_date)
            if (purchaseDate != null) {
                missingId = R.id.item_purchase_type
                val purchaseType = ViewBindings.findChildViewById<TextView>(root, R.id.item_purchase_type)
                if (purchaseType != null) {
                    missingId = R.id.item_purchase_type_icon
                    val purchaseTypeIcon = ViewBindings.findChildViewById<TextView>(root, R.id.item_purchase_type_icon)
                    if (purchaseTypeIcon != null) {
                        missingId = R.id.red_divider
                        // The dividers and tv_purchased_on are only checked for presence; they are
                        // not kept in the binding.
                        if (ViewBindings.findChildViewById<View>(root, R.id.red_divider) != null) {
                            missingId = R.id.rv_items
                            val rvItems = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_items)
                            if (rvItems != null) {
                                missingId = R.id.tv_purchased_on
                                if (ViewBindings.findChildViewById<TextView>(root, R.id.tv_purchased_on) != null) {
                                    // The cast assumes the layout root is a RelativeLayout and
                                    // throws otherwise.
                                    val binding = PurchasesStoreBinding(
                                        root as RelativeLayout,
                                        purchaseDate,
                                        purchaseType,
                                        purchaseTypeIcon,
                                        rvItems
                                    )
                                    return PurchaseViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if item_purchase_type is absent, missingId still holds that ID, so the
        // message names that view's resource.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder is a PurchaseViewHolder, so this cast holds for
        // this adapter.
        holder as PurchaseViewHolder
        val purchase = items[position]
        val handler = delegate
        val type = purchase.type
        with(holder.binding) {
            // A non-null storeName wins; otherwise ONLINE gets the online label and every other
            // type, IN_STORE included, gets the home-delivery label.
            purchaseType.text = purchase.storeName ?: root.context.getString(
                when (type) {
                    OrderType.ONLINE -> R.string.purchase_order_type_online
                    else -> R.string.purchase_order_type_home_delivery
                }
            )
            // The icon depends only on type, even when storeName is shown as the label.
            purchaseTypeIcon.setText(
                when (type) {
                    OrderType.ONLINE -> R.string.icon_online
                    OrderType.IN_STORE -> R.string.icon_store
                    else -> R.string.icon_home_delivery
                }
            )
            purchaseDate.text = purchase.purchaseDate

            // Only PurchaseItem entries reach the nested list; other elements of purchase.items
            // are dropped.
            val adapter = PurchaseListAdapter(purchase.items.filterIsInstance<PurchaseItem>(), purchase, handler)
            rvItems.adapter = adapter
            // The whole PurchaseUI is passed to handler, not the position.
            root.setOnClickListener { handler(purchase) }
        }
    }
}

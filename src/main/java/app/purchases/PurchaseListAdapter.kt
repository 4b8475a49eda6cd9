/*
 * Lists the items of a single purchase as PurchaseItemHolder rows of one view type. Holders are
 * made without an item listener. Instead, each bound row gets a click that passes the adapter's
 * one PurchaseUI to the delegate, so every row opens the same purchase.
 */
package app.purchases

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.PurchasesItemBinding
import app.purchase.PurchaseItem
import app.purchase2.PurchaseUI

class PurchaseListAdapter(
    private val purchaseList: List<PurchaseItem>,
    private val purchase: PurchaseUI,
    private val delegate: PurchasesEventHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return purchaseList.size;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = PurchasesItemBinding.inflate(layoutInflater, parent)

        return PurchaseItemHolder(binding, null)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as PurchaseItemHolder
        val item = purchaseList[position]
        itemHolder.bind(item)
        // Set on every bind, replacing whatever listener the recycled holder had.
        holder.itemView.setOnClickListener { _ -> delegate(purchase); }
    }
}

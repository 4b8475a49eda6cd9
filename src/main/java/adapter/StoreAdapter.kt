/*
 * Binds a list of StoreInfo to row views. Assigning items redraws the whole list. Each bind fills
 * the four text fields, resets the favorite box from the model and wires the two callbacks with
 * that row's store number, so a tap and a check change both report the same store.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.store.StoreInfo
import com.seldevik.android.R

/**
 * Rows of the nearby stores sheet. A tap on a row hands its store number to onClick (show the
 * store); the check box sets or unsets it as my store through onSelect(number, checked).
 */
class StoreAdapter(
    private val onSelect: (Any?, Any?) -> Any?,
    private val onClick: (Any) -> Unit,
) : RecyclerView.Adapter<StoreAdapter.StoreHolder>() {

    /**
     * Every assignment rebinds all visible rows through notifyDataSetChanged, even when the new
     * list equals the old one.
     */
    var items: List<StoreInfo> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class StoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.store_row_name)
        val address: TextView = view.requireViewById(R.id.store_row_address)
        val distance: TextView = view.requireViewById(R.id.store_row_distance)
        val hours: TextView = view.requireViewById(R.id.store_row_hours)
        val favorite: CheckBox = view.requireViewById(R.id.store_row_favorite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreHolder =
        StoreHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_store, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StoreHolder, position: Int) {
        val store = items[position]
        holder.name.text = store.name
        holder.address.text = store.address
        holder.distance.text = store.distance
        holder.hours.text = store.hours
        // The listener is cleared before isChecked is set, so the listener left on a recycled
        // holder does not fire onSelect for the previous row's store when the box is reset to this
        // store's isFavorite.
        holder.favorite.setOnCheckedChangeListener(null)
        holder.favorite.isChecked = store.isFavorite
        holder.favorite.setOnCheckedChangeListener { _, checked -> onSelect(store.number, checked) }
        holder.itemView.setOnClickListener { onClick(store.number) }
    }
}

package adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R
import shop.ShopMenuEntry

/** The Shop tab's mega-menu tabs; a tapped tab is shown selected and handed to [onEntryClick]. */
class MenuAdapter(
    private val entries: List<ShopMenuEntry>,
    private val onEntryClick: (ShopMenuEntry) -> Unit,
) : RecyclerView.Adapter<MenuAdapter.EntryHolder>() {
    /** The selected tab, -1 for none (the page's resetNav clears it). */
    var selectedIndex = -1

    class EntryHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EntryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shop_menu, parent, false) as TextView)

    override fun getItemCount() = entries.size

    override fun onBindViewHolder(holder: EntryHolder, position: Int) {
        val entry = entries[position]
        holder.text.text = entry.displayName
        holder.text.setTypeface(null, if (position == selectedIndex) Typeface.BOLD else Typeface.NORMAL)
        holder.text.setOnClickListener {
            selectedIndex = holder.bindingAdapterPosition
            notifyDataSetChanged()
            onEntryClick(entry)
        }
    }
}

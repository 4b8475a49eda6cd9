/*
 * Holds its own list of inbox entries, which replace swaps out as a whole. Each row's title, type
 * weight and unread mark are bound from the entry at its position. Taps go to the two callbacks
 * given at construction, each with the entry the row was last bound to.
 */
package com.seldevik.android.feature.messages

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.inbox.CloudDeal
import com.seldevik.android.R

/** The inbox rows: title with an unread mark; a tap opens the message, the button deletes it. */
class MessagesAdapter(
    private val onOpen: (CloudDeal) -> Unit,
    private val onDelete: (CloudDeal) -> Unit,
) : RecyclerView.Adapter<MessagesAdapter.Holder>() {
    /**
     * Public and mutable, and the fragment reads it to decide on the unread count. A change made
     * without replace is not shown until the adapter is next notified.
     */
    val items = ArrayList<CloudDeal>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        // Each !! throws when the row is created if the row layout lacks that id.
        val unread: View = view.findViewById(R.id.inbox_item_unread)!!
        val title: TextView = view.findViewById(R.id.inbox_item_title)!!
        val delete: View = view.findViewById(R.id.inbox_item_delete)!!
    }

    fun replace(messages: List<CloudDeal>) {
        items.clear()
        items.addAll(messages)
        // Rebinds every row, with no per-row change animations.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_inbox_message, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.model.title
        holder.title.setTypeface(null, if (item.isRead) Typeface.NORMAL else Typeface.BOLD)
        // INVISIBLE, unlike GONE, keeps the mark's space in the row.
        holder.unread.visibility = if (item.isRead) View.INVISIBLE else View.VISIBLE
        // Both listeners are set again on every bind, so a recycled row reports its current entry.
        holder.itemView.setOnClickListener { onOpen(item) }
        holder.delete.setOnClickListener { onDelete(item) }
    }
}

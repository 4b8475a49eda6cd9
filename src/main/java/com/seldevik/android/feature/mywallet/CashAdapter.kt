package com.seldevik.android.feature.mywallet

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rewards2.CashItemViewHolder
import com.seldevik.android.R
import com.seldevik.android.feature.certificates.BirthdayCash

/**
 * The total-cash tile's cards: one per reward or birthday cash, then a card that creates reward
 * cash from the member's [points] (5 dollars per 100). A tap on it is handed to the listener.
 */
class CashAdapter(val activity: Activity?, val context: Context?, val items: MutableList<BirthdayCash>,
                  val points: Int, val listener: CashItemListener) : RecyclerView.Adapter<CashItemViewHolder>() {

    interface CashItemListener {
        /** Cash was used or created: the tile loads again. */
        fun refreshCash()

        /** The create-cash card was tapped; it stays unclickable until the dialog is shown. */
        fun onCashCreationClicked(cashCreationView: View)
    }

    override fun getItemCount() = items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CashItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reward_cash, parent, false))

    override fun onBindViewHolder(holder: CashItemViewHolder, position: Int) {
        if (position < items.size) {
            val cash = items[position]
            val context = holder.itemView.context
            (holder.binding.subtitleView as TextView).text = context.getString(R.string.x_reward_cash_available, cash.amount)
            (holder.binding.firstListView as TextView).text = cash.expirationDate?.substringBefore('T')
            holder.itemView.setOnClickListener(null)
        } else {
            val context = holder.itemView.context
            (holder.binding.subtitleView as TextView).text = context.getString(R.string.create_cash_button)
            (holder.binding.firstListView as TextView).text = context.getString(R.string.x_reward_cash_available, points / 100 * 5)
            holder.itemView.setOnClickListener {
                it.isClickable = false
                listener.onCashCreationClicked(it)
            }
        }
    }
}

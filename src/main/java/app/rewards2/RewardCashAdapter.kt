/*
 * RecyclerView adapter that shows each reward-cash certificate as one card built from
 * item_reward_cash. The owner swaps in a whole new certificates list. Each bind fills the amount
 * and expiration texts from the certificate at that position and sets a click that passes that
 * certificate to onClick.
 */
package app.rewards2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.certificates.Certificate
import app.helpers.CommonHelpers
import com.seldevik.android.R

/** One card per reward-cash certificate: amount, expiration and a tap handed to [onClick]. */
class RewardCashAdapter(val onClick: (Any?) -> Unit) : RecyclerView.Adapter<CashItemViewHolder>() {
    /** Replaced as a whole list by the owner, which calls notifyDataSetChanged afterwards. */
    var certificates: List<Certificate> = ArrayList()

    override fun getItemCount() = certificates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CashItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reward_cash, parent, false))

    override fun onBindViewHolder(holder: CashItemViewHolder, position: Int) {
        val certificate = certificates[position]
        // The item view's context supplies both string resources below. The expiration is
        // reformatted from the pattern yyyy-MM-dd'T'HH:mm:ss to MM/dd/yyyy, so a timestamp with a
        // T separator is shown as month/day/year.
        val context = holder.itemView.context
        (holder.binding.subtitleView as TextView).text = context.getString(R.string.x_reward_cash_available, certificate.cashAmount)
        (holder.binding.firstListView as TextView).text = context.getString(R.string.victories_redeem_expires,
            CommonHelpers.reformatDate(certificate.expirationDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"))
        // A new listener is set on every bind and replaces the one a recycled holder had, so a tap
        // reports the certificate now shown.
        holder.itemView.setOnClickListener { onClick(certificate) }
    }
}

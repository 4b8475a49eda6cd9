package app.rewards2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.purchase.ExtraSavings
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R

/** One card per extra-savings deal: its image and call to action; a tap hands the deal to [onClick]. */
class ExtraSavingsAdapter(val onClick: (Any?) -> Any?) : RecyclerView.Adapter<AdditionalOfferViewHolder>() {
    /** Replaced as a whole list by the owner, which calls notifyDataSetChanged afterwards. */
    var items: List<Any?> = ArrayList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AdditionalOfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rewards_my_wallet_additional_offer_item, parent, false))

    override fun onBindViewHolder(holder: AdditionalOfferViewHolder, position: Int) {
        val deal = items[position] as ExtraSavings
        holder.binding.titleView.text = deal.actionText
        Glide.with(holder.binding.imageView).load(deal.imageUrl).into(holder.binding.imageView)
        holder.itemView.setOnClickListener { onClick(deal) }
    }
}

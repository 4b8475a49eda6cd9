/*
 * Shows a fixed list of RewardItem cards in RecyclerView rows: each holder inflates
 * item_reward_benefit once, and binding fills its icon, title and details from the item's resource
 * ids and sets the tap listener.
 */
package benefits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R

/** The benefit cards of one list; a tap hands the card's position to [onClick]. */
class RewardsAdapter(private val items: List<RewardItem>, private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<RewardsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.reward_benefit_icon)
        val title: TextView = view.findViewById(R.id.reward_benefit_title)
        val details: TextView = view.findViewById(R.id.reward_benefit_details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_reward_benefit, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.title.setText(item.title)
        holder.details.setText(item.details)
        // The position is read at tap time, so a row shifted after binding reports where it is
        // now; during a removal it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}

/*
 * Binds a list of OfferJustForYou items into rows inflated from member_exclusive_layout, showing
 * each offer's image and a title chosen by its offer type. The title resource also decides how the
 * row responds to a click. An activated offer gets no click handling. An update-now offer gets a
 * ClickDispatcher routed through the adapter's navigator. Any other offer gets an
 * ActionClickListener that carries the offer. Callers replace offers and notify the adapter
 * themselves.
 */
package app.rewards2

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import account.ui.ActionClickListener
import app.lambda.LambdaDispatcher
import app.purchase2.OfferJustForYou
import app.rewards.ClickDispatcher
import com.seldevik.android.R

class JustForYouAdapter(
    val callbacks: JustForYouCallback,
    val navigator: LambdaDispatcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * Callers swap in a whole new list and then notify the adapter; nothing here changes it.
     */
    var offers = ArrayList<OfferJustForYou>()

    override fun getItemCount() = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MemberExclusiveViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.member_exclusive_layout, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // Every holder comes from onCreateViewHolder, so this cast always succeeds.
        val binding = (holder as MemberExclusiveViewHolder).binding
        val offer = offers[position]
        val value = offer.value
        val type = offer.offerType

        binding.apply {
            imageView.apply {
                val imageRes = type.imageRes(value)
                setImageResource(imageRes)
                val typeName = type.toString()
                contentDescription = "Just For You Image of $typeName"

                val titleRes = type.titleRes()
                val layout = rootLayout
                val context = layout.context
                val titleText = context.resources.getString(titleRes)
                val titleSpan = SpannableString(titleText)
                ContextCompat.getColor(context, R.color.textColorPrimary)

                // Activated offers keep a plain title and clear any listener left over from a
                // recycled row; every other title is underlined across its full length.
                when (titleRes) {
                    R.string.activated -> layout.setOnClickListener(null)
                    R.string.update_now -> {
                        titleSpan.setSpan(UnderlineSpan(), 0, titleText.length, 0)
                        layout.setOnClickListener(ClickDispatcher(holder.adapter.navigator, 16))
                    }
                    else -> {
                        titleSpan.setSpan(UnderlineSpan(), 0, titleText.length, 0)
                        layout.setOnClickListener(ActionClickListener(5, holder.adapter, offer))
                    }
                }

                binding.titleView.text = titleSpan
            }
        }
    }
}

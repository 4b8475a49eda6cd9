package account.activity

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R
import com.seldevik.android.network.user.rewards.OrderItemDTO
import com.seldevik.android.network.user.rewards.PurchaseEventDTO
import dates.formatDate
import dates.parseDateMillis
import kotlin.math.abs

class AccountActivityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var items: List<PurchaseEventDTO>
        set

    var redColor: Int = 0
    var greenColor: Int = 0
    var secondaryTextColor: Int = 0

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val typeRequest = items[position]

        if (typeRequest.rewardsType == "Adjustment") {

            return when (typeRequest.rewardDescription) {
                "PlccRewardCashCreated", "CertificateCreated" -> 1
                else -> 2
            }

        } else {
            return 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is PurchaseViewHolder) {
            holder.binding.apply {

                item.orderNumber?.let {
                    orderNumberText.text = SpannableString(it)
                }

                orderDateText.text = formatDate(
                    "MM/dd/yyyy",
                    parseDateMillis("yyyy-MM-dd'T'HH:mm:ss", item.date)
                )

                val price = "%.2f".format(abs(item.total))

                when {
                    item.total < 0 -> {
                        orderDateLabel.text = "Date Returned:"
                        orderTotalLabel.text = "Total Refunded:"
                        orderTotalText.text = "($$price)"
                    }
                    else -> {
                        orderDateLabel.text = "Order Date:"
                        orderTotalLabel.text = "Order Total:"
                        orderTotalText.text = "$$price"
                    }
                }

                val pointsAmount = item.points
                val pointsText = abs(pointsAmount)

                when {
                    pointsAmount < 0 -> {
                        pointsValueText.text = "-$pointsText"
                        pointsValueText.setTextColor(redColor)
                    }
                    pointsAmount > 0 -> {
                        pointsValueText.text = "+$pointsText"
                        pointsValueText.setTextColor(greenColor)
                    }
                    else -> {
                        pointsValueText.text = pointsText.toString()
                        pointsValueText.setTextColor(secondaryTextColor)
                    }
                }

                val plcc = item.plccPointsEarned
                val plccAmount = X5.u_2.I(plcc) ?: 0
                val plccText = abs(plccAmount)

                when {
                    plcc == "0" -> {
                        plccCashText.visibility = View.GONE
                        plccDivider.visibility = View.GONE
                    }
                    else -> {
                        plccDivider.visibility = View.VISIBLE
                        plccIcon.visibility = View.VISIBLE
                        plccCashText.visibility = View.VISIBLE

                        when {
                            plccAmount < 0 -> {
                                plccCashText.text = "-$$plccText"
                                plccCashText.setTextColor(redColor)
                            }
                            plccAmount > 0 -> {
                                plccCashText.text = "$$plccText"
                                plccCashText.setTextColor(greenColor)
                            }
                            else -> {
                                plccIcon.visibility = View.GONE
                                plccCashText.text = "$$plccText"
                                plccCashText.setTextColor(secondaryTextColor)
                            }
                        }
                    }
                }

                when {
                    item.orderItems.isEmpty() -> itemDescriptionText.setText(R.string.scanner_not_found_title)
                    else -> {
                        val itemFirst = C5.v_2.L(item.orderItems) as OrderItemDTO

                        itemDescriptionText.text = itemFirst.description
                        itemNumberText.text = "#${itemFirst.number}"
                        itemSizeText.text = itemFirst.itemSize
                        itemWidthText.text = itemFirst.itemWidth
                        itemColorText.text = itemFirst.itemColor
                        itemPriceText.text = "$${X5.t_2.v(itemFirst.itemPrice)?.toDouble()?.let { abs(it) } ?: 0.0}"

                        com.bumptech.glide.c_2.f(itemImage, itemFirst.imageUrl, 0, null, 14)
                    }
                }
            }

        } else if (holder is RedemptionViewHolder) {
            val timestamp = formatDate(
                "MM/dd/yyyy",
                parseDateMillis("yyyy-MM-dd'T'HH:mm:ss", item.date)
            )

            holder.binding.apply {
                (dateText as TextView).text = timestamp
                rewardIcon.visibility = View.VISIBLE
                rewardContainer.visibility = View.VISIBLE

                val earnedPoints = abs(item.points)

                // Every 20 points are worth one dollar of reward cash
                val issuedRewardCash = earnedPoints / 20

                when {
                    item.rewardDescription == "CertificateCreated" -> {
                        (cashValueText as TextView).text = "$$issuedRewardCash"
                        (cashValueText as TextView).setTextColor(greenColor)
                        (pointsValueText as TextView).text = "-$earnedPoints"
                        (pointsValueText as TextView).setTextColor(redColor)
                        (rewardIcon as ImageView).setImageResource(
                            when (issuedRewardCash) {
                                5 -> R.drawable.ic_reward_cash_5
                                10 -> R.drawable.ic_reward_cash_10
                                15 -> R.drawable.ic_reward_cash_15
                                20 -> R.drawable.ic_reward_cash_20
                                25 -> R.drawable.ic_reward_cash_25
                                50 -> R.drawable.ic_reward_cash_50
                                else -> R.drawable.ic_reward_cash_75
                            }
                        )
                        (cashLabel as TextView).text = "Reward Cash Amount:"
                        (pointsLabel as TextView).text = "Points:"
                    }
                    else -> {
                        (cashValueText as TextView).text = "$$issuedRewardCash"
                        (cashValueText as TextView).setTextColor(greenColor)
                        (pointsValueText as TextView).text = "-$$earnedPoints"
                        (pointsValueText as TextView).setTextColor(redColor)

                        val rewardCash = X5.o_2.m(issuedRewardCash)

                        (rewardIcon as ImageView).setImageResource(rewardCash)
                        (cashLabel as TextView).text = "Cardmember Reward Cash Issued:"
                        (pointsLabel as TextView).text = "Earned Credit Card Spend:"
                    }
                }
            }
        } else if (holder is RewardViewHolder) {

            val date = formatDate(
                "MM/dd/yyyy",
                parseDateMillis("yyyy-MM-dd'T'HH:mm:ss", item.date)
            )

            // Values without a sign get an explicit plus
            val points = item.points.toString().let {
                when {
                    X5.n_2.L(it, '-') || X5.n_2.L(it, '+') -> it
                    else -> "+$it"
                }
            }

            holder.binding.apply {
                dateText.text = date
                (pointsValueText as TextView).text = points
                (pointsBadgeText as TextView).text = points

                when {
                    item.points < 0 -> {
                        (pointsValueText as TextView).setTextColor(redColor)
                        (pointsBadgeText as TextView).setTextColor(redColor)
                    }
                    item.points > 0 -> {
                        (pointsValueText as TextView).setTextColor(greenColor)
                        (pointsBadgeText as TextView).setTextColor(greenColor)
                    }
                    else -> {
                        (pointsValueText as TextView).setTextColor(secondaryTextColor)
                        (pointsBadgeText as TextView).setTextColor(secondaryTextColor)
                    }
                }

                (descriptionText as TextView).text = when (item.rewardDescription) {
                    "WelcomeBonus" -> "Rewards Signup Bonus Points"
                    "BopisBonus" -> "Famously Fast Pick Up Bonus"
                    "ReviewBonus" -> "Thanks for your review!"
                    "GoldGraduation" -> "Welcome SUPERSTAR!"
                    else -> "Enjoy your Bonus!"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        redColor = ContextCompat.getColor(parent.context, R.color.price_red)
        greenColor = ContextCompat.getColor(parent.context, R.color.price_green)
        secondaryTextColor = ContextCompat.getColor(parent.context, R.color.textColorSecondary)

        return when (viewType) {
            0 -> PurchaseViewHolder(this, inflater.inflate(R.layout.account_activity_purchase,
                parent, false))
            1 -> RedemptionViewHolder(this, inflater.inflate(R.layout.account_activity_redemption,
                parent, false))
            else -> RewardViewHolder(this, inflater.inflate(R.layout.account_activity_miscellaneous,
                parent, false))
        }
    }
}

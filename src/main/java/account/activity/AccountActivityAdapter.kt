/*
 * Binds a list of purchase events into a RecyclerView using three row layouts. getItemViewType
 * sorts each event by its rewards type and description into 0, 1 or 2. onCreateViewHolder inflates
 * the matching layout and resolves the three colours. onBindViewHolder then checks the holder's
 * class to fill a purchase row, a reward-cash row or a bonus row, and the sign of each points or
 * cash amount picks red, green or the secondary text colour. The items list must be assigned
 * before the RecyclerView asks for the count.
 */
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
import app.helpers.CommonHelpers
import app.util.CommonUtils
import com.bumptech.glide.Glide
import kotlin.math.abs

class AccountActivityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before the adapter is attached. Assigning it does not by itself notify the
     * RecyclerView of a change.
     */
    lateinit var items: List<PurchaseEventDTO>
        set

    /**
     * These stay 0 until onCreateViewHolder resolves them. A row is only bound after a holder
     * exists, so binding sees the resolved values.
     */
    var redColor: Int = 0
    var greenColor: Int = 0
    var secondaryTextColor: Int = 0

    override fun getItemCount() = items.size

    /**
     * Any rewardsType other than Adjustment, Sale included, gives a purchase row (0). Among
     * adjustments, PlccRewardCashCreated and CertificateCreated give reward-cash rows (1), and
     * every other description gives a bonus row (2). These numbers must match the branches in
     * onCreateViewHolder.
     */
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

        // The holder's class, chosen in onCreateViewHolder from the view type, decides which
        // branch fills the row.
        if (holder is CreditCardViewHolder) {
            holder.binding.apply {

                item.orderNumber?.let {
                    orderNumberText.text = SpannableString(it)
                }

                orderDateText.text = CommonHelpers.reformatDate(item.date, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")

                // The sign is dropped here and shown through the labels instead. A total of -12.5
                // formats as 12.50 and reads ($12.50) under Total Refunded. String.format uses the
                // default locale, so the decimal separator can differ.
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

                // Points of -40 show -40 in red, 40 shows +40 in green, and 0 shows a plain 0 in
                // the secondary colour.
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

                // This value is a string and is parsed separately from the exact "0" check below.
                // Text that is not a whole number, such as "abc", parses to 0 yet still does not
                // match "0".
                val plcc = item.plccPointsEarned
                val plccAmount = plcc.toIntOrNull() ?: 0
                val plccText = abs(plccAmount)

                when {
                    plcc == "0" -> {
                        plccIcon.visibility = View.GONE
                        plccCashText.visibility = View.GONE
                        plccDivider.visibility = View.GONE
                    }
                    else -> {
                        plccDivider.visibility = View.VISIBLE
                        plccIcon.visibility = View.VISIBLE
                        plccCashText.visibility = View.VISIBLE

                        // A value of -5 shows -$5 in red and 5 shows $5 in green. A value that
                        // parses to 0 but is not the string "0" shows $0 in the secondary colour,
                        // with the icon hidden and the divider still visible.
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
                    // With no order items, only the description is set, to the not-found string.
                    // The number, size, width, colour, price and image views are left as they are.
                    item.orderItems.isEmpty() -> itemDescriptionText.setText(R.string.scanner_not_found_title)
                    else -> {
                        val itemFirst = item.orderItems.first()

                        itemDescriptionText.text = itemFirst.description
                        itemNumberText.text = "#${itemFirst.number}"
                        itemSizeText.text = itemFirst.itemSize
                        itemWidthText.text = itemFirst.itemWidth
                        itemColorText.text = itemFirst.itemColor
                        // The price string is parsed as a Double and its sign is dropped, so
                        // "-19.99" shows $19.99 and unparseable text shows $0.0. Double's own
                        // toString is used, so 19.5 shows $19.5 with no padding to two decimals.
                        itemPriceText.text = "$${itemFirst.itemPrice.toDoubleOrNull()?.let { abs(it) } ?: 0.0}"

                        // Glide.with(view) ties the load to that view's lifecycle. Loading into
                        // the same recycled view replaces any earlier request for it.
                        Glide.with(itemImage).load(itemFirst.imageUrl).into(itemImage)
                    }
                }
            }

        } else if (holder is CashRewardViewHolder) {
            val timestamp = CommonHelpers.reformatDate(item.date, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")

            holder.binding.apply {
                (dateText as TextView).text = timestamp
                rewardIcon.visibility = View.VISIBLE
                rewardContainer.visibility = View.VISIBLE

                // Dropping the sign keeps the cash value non-negative. The integer division below
                // rounds down, so 250 points give 12.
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
                                // Only cash values of exactly 5, 10, 15, 20, 25 or 50 have their
                                // own drawable. Any other value, such as 12 from 250 points or 0
                                // from fewer than 20 points, uses the 75 drawable.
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

                        // In this branch the icon id for the same cash value comes from
                        // CommonUtils.getRewardCashDrawable, not from the fixed table above.
                        val rewardCash = CommonUtils.getRewardCashDrawable(issuedRewardCash)

                        (rewardIcon as ImageView).setImageResource(rewardCash)
                        (cashLabel as TextView).text = "Cardmember Reward Cash Issued:"
                        (pointsLabel as TextView).text = "Earned Credit Card Spend:"
                    }
                }
            }
        } else if (holder is RewardViewHolder) {

            val date = CommonHelpers.reformatDate(item.date, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")

            // Values without a sign get an explicit plus
            val points = item.points.toString().let {
                // A number's toString only ever starts with a minus, so negatives keep their sign,
                // and 0 becomes +0 while still getting the secondary colour below.
                when {
                    it.startsWith('-') || it.startsWith('+') -> it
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

        // Colours are resolved again from the parent's context for every new holder, so they are
        // in place before the first bind.
        redColor = ContextCompat.getColor(parent.context, R.color.price_red)
        greenColor = ContextCompat.getColor(parent.context, R.color.price_green)
        secondaryTextColor = ContextCompat.getColor(parent.context, R.color.textColorSecondary)

        // Types 0 and 1 must match getItemViewType, while 2 and any other value get the
        // miscellaneous bonus layout. attachToRoot is false because the RecyclerView adds the row
        // view itself.
        return when (viewType) {
            0 -> CreditCardViewHolder(this, inflater.inflate(R.layout.account_activity_purchase,
                parent, false))
            1 -> CashRewardViewHolder(this, inflater.inflate(R.layout.account_activity_redemption,
                parent, false))
            else -> RewardViewHolder(this, inflater.inflate(R.layout.account_activity_miscellaneous,
                parent, false))
        }
    }
}

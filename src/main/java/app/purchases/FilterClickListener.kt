/*
 * Click listener for one purchases filter button. Its kind picks the OrderType and the header view
 * passed to applyFilter, and every kind passes the same empty-list message.
 */
package app.purchases

import android.view.View
import app.layout.binding.PurchasesHeaderBinding
import app.purchase.OrderType
import com.seldevik.android.R
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity

/** A purchases filter button: kind 0 home delivery, 1 online, 2 in store (OrderType's order). */
class FilterClickListener(
    private val activity: PurchasesActivity,
    private val header: PurchasesHeaderBinding,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 or 1 takes the in-store branch, so kind 2 and out-of-range values
        // behave the same.
        when (kind) {
            0 -> activity.applyFilter(OrderType.HOME_DELIVERY, R.string.purchases_empty_message, header.statusView)
            1 -> activity.applyFilter(OrderType.ONLINE, R.string.purchases_empty_message, header.valueView)
            else -> activity.applyFilter(OrderType.IN_STORE, R.string.purchases_empty_message, header.container)
        }
    }
}

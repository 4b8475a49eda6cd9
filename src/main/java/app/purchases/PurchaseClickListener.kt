package app.purchases

import android.view.View
import app.rewards3.Destination
import com.seldevik.android.R
import com.seldevik.android.presentation.ui.purchases.PurchaseFilterButton
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity

/**
 * The purchases screen's taps: kind 0 the "all" filter, 1 the empty state's find-a-store button,
 * 2 its start-shopping button.
 */
class PurchaseClickListener(private val activity: PurchasesActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.applyFilter(null, R.string.purchases_empty_message, view as PurchaseFilterButton)
            1 -> activity.navigateTo(Destination.STORE)
            else -> activity.navigateTo(Destination.SHOP)
        }
    }
}

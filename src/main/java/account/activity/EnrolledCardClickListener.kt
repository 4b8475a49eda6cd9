/*
 * Handles a click on the enrolled card screen. Action 0 finishes the screen with an OK result
 * carrying the shop destination and the shop URL from the activity's urlProvider. Any other action
 * passes an analytics event to the activity's handleEvent instead.
 */
package account.activity

import app.analytics2.AnalyticsEvent2
import android.app.Activity
import android.content.Intent
import android.view.View
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.feature.points.EnrolledCreditCardActivity
import app.rewards3.Destination

class EnrolledCardClickListener(
    val activity: EnrolledCreditCardActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> Intent(activity, NavigationActivity::class.java)
                .putExtra("EXTRA_NAVIGATE_TO", Destination.SHOP)
                .putExtra("EXTRA_SHOP_URL",
                    activity.urlProvider.shopUrl)
                .also {
                    activity.setResult(Activity.RESULT_OK, it)
                    activity.finish()
                }
            else -> activity.handleEvent(AnalyticsEvent2.COMENITY)
        }
    }
}

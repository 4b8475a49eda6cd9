/*
 * Handles the extra savings screen's two buttons, chosen by kind. Kind 0 logs shop-now and opens
 * the deal link's URL through the activity's redirect router. Any other kind logs see-details and
 * opens the details screen with the deal's disclaimer.
 */
package app.rewards2

import android.content.Intent
import android.view.View
import app.analytics2.AnalyticsEvent3
import app.base.BaseActivity
import com.seldevik.android.feature.mywallet.SavingsOfferActivity
import com.seldevik.android.feature.mywallet.SavingsOfferDetailsActivity

class SavingsOfferClickListener(private val activity: SavingsOfferActivity, private val kind: Int) : View.OnClickListener
{
    override fun onClick(clickedView: View?)
    {
        when (kind)
        {
            0 ->
            {
                BaseActivity.logAnalyticsEvent(activity, AnalyticsEvent3.EXTRA_SAVINGS_SHOP_NOW)
                // A missing deal link, a missing URL or an empty URL skips navigation, although
                // the event has already been logged.
                activity.dealLink?.url?.takeUnless() { it.isEmpty() }?.let() { activity.apply()
                {
                    startActivity(redirectRouter.resolveUrl(this, it))
                }}
            }
            else ->
            {
                BaseActivity.logAnalyticsEvent(activity, AnalyticsEvent3.EXTRA_SAVINGS_SEE_DETAILS)
                activity.startActivity(Intent(activity, SavingsOfferDetailsActivity::class.java).putExtra("savings_disclaimer", activity.dealLink?.disclaimer))
            }
        }
    }
}

/*
 * Handles taps on a coupon screen by switching on a type code. Code 0 asks the user to confirm
 * with a dialog. Any other code records an analytics action and opens the disclaimer screen for
 * the activity's current coupon. Every value it uses is read from the activity at the moment of
 * the click.
 */
package app.coupon

import account.ui.DialogClickHandler
import android.content.Intent
import android.view.View
import app.analytics2.AnalyticsEvent3
import com.seldevik.android.R
import com.seldevik.android.feature.coupon.CouponActivity
import com.seldevik.android.feature.coupon.CouponDisclaimerActivity
import androidx.appcompat.app.AlertDialog

class CouponClickListener(
    private val activity: CouponActivity,
    private val type: Int, // 0 for shopclick, 1 for seedetailsclick
) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = activity
        // Any value other than 0 takes the details path, not only 1.
        when (type) {
            0 -> handleShopClick(activity)
            else -> handleSeeDetailsClick(activity)
        }
    }

    private fun handleShopClick(activity: CouponActivity) {
        // Cancel has no listener, so it only dismisses the dialog; what OK does is left to
        // DialogClickHandler.
        AlertDialog.Builder(activity)
            .setTitle(R.string.apply_to_cart_offer_title)
            .setMessage(R.string.coupon_shop_message)
            .setPositiveButton(R.string.ok, DialogClickHandler(activity, 5))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun handleSeeDetailsClick(activity: CouponActivity) {
        val event =
            if (activity.isSavingsPromo) AnalyticsEvent3.EXTRA_SAVINGS_SEE_DETAILS else AnalyticsEvent3.OFFERS_SEE_DETAILS
        activity.analyticsTracker().trackAction(
            event,
            activity.rewardModel?.analyticsParams(null, activity.isSavingsPromo)?.filterValues { it != null }?.mapValues { it.value!! }
        )
        val rewardModel = activity.rewardModel
        val id = activity.expirationDate
        val isSavingsFlow = activity.isSavingsPromo
        activity.startActivity(
            Intent(activity, CouponDisclaimerActivity::class.java)
                .putExtra("EXTRA_COUPON", rewardModel)
                .putExtra("EXTRA_EXPIRATION_DATE", id)
                .putExtra("is.extra.savings", isSavingsFlow)
        )
    }
}

/*
 * A clickable text span that casts its target according to type. Type 0 expects the disclaimer
 * activity and reports an exclusions link click. Any other type expects a no-argument function and
 * calls it.
 */
package app.coupon

import android.text.style.ClickableSpan
import android.view.View
import app.analytics2.AnalyticsEvent2
import com.seldevik.android.feature.coupon.CouponDisclaimerActivity

class DisclaimerSpan(
    private val target: Any,
    private val type: Int,
) : ClickableSpan() {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as CouponDisclaimerActivity
                activity.handleLinkClick(AnalyticsEvent2.EXCLUSIONS)
            }
            else -> {
                val onClick = target as Function0<*>
                onClick()
            }
        }
    }
}

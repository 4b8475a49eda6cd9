/*
 * Serves as one dialog click listener shared by several screens, casting its owner to the type
 * each kind needs before finishing, navigating, reloading or requesting a permission. The
 * certificate and coupon kinds build a shop URL that carries reward or promo query parameters.
 * They put it, with the shop destination, into a NavigationActivity intent and hand that intent
 * back with setResult before finishing. Kind 3 has no branch of its own.
 */
package account.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.rewards3.Destination
import app.analytics2.AnalyticsEvent
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.auth.confirm.ConfirmEmailActivity
import com.seldevik.android.auth.signin.SignInActivity
import com.seldevik.android.auth.signup.SignUpActivity
import com.seldevik.android.feature.account.ChangePasswordActivity
import com.seldevik.android.feature.account.NotificationsPreferencesActivity
import com.seldevik.android.feature.account.address.EditAddressActivity
import com.seldevik.android.feature.certificates.CertificateActivity
import com.seldevik.android.feature.coupon.CouponActivity
import com.seldevik.android.feature.shop.ShopFragment

/**
 * kind picks both the action and the type owner must have. 0–2 finish that activity, 4 certificate,
 * 5 coupon, 6 reloads the shop web view, 7 asks for notification permission, 8 confirm email, anything else SignUpActivity. A mismatched owner throws
 * ClassCastException; the clicked button index is ignored.
 */
class DialogClickHandler(private val owner: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override  fun onClick(di: DialogInterface, i: Int) {
        val e1 = owner
        when (kind) {
            0 -> {
                (e1 as ChangePasswordActivity).finish()
                return
            }
            1 -> {
                (e1 as NotificationsPreferencesActivity).finish()
                return
            }
            2 -> {
                (e1 as EditAddressActivity).finish()
                return
            }
            4 -> {
                val activity = e1 as CertificateActivity
                // The apply-to-cart event is tracked before the result is built, even when no
                // certificate is loaded.
                activity.analyticsTracker.trackReward(activity.certificate, AnalyticsEvent.APPLY_TO_CART)
                val nextPage = Destination.SHOP
                val result = Intent(activity, NavigationActivity::class.java)
                        .putExtra("EXTRA_NAVIGATE_TO", nextPage)
                val certificate = activity.certificate
                // Without a certificate the activity still returns RESULT_OK, carrying only the
                // navigate-to-shop extra.
                if (certificate != null) {
                    var extraProduct: String? = activity.intent.getStringExtra("EXTRA_PRODUCT_URL")
                    // An absent or empty EXTRA_PRODUCT_URL falls back to the configured shop URL;
                    // for example, shopUrl with code C1 and member number 42 yields
                    // shopUrl?rewardsCode=C1&RewardsNumber=42.
                    if (extraProduct == null || extraProduct.isEmpty()) {
                        extraProduct = activity.shopConfig().shopUrl
                    }
                    Uri.parse(extraProduct).buildUpon().appendQueryParameter("rewardsCode", certificate.code)
                            .apply {
                                activity.user?.memberNumber?.let {
                                    appendQueryParameter("RewardsNumber", it)
                                }
                            }.build().toString()
                            .also { result.putExtra("EXTRA_SHOP_URL", it) }
                }
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
                return
            }
            5 -> {
                val activity = e1 as CouponActivity
                val analyticsEvent = if (activity.savingsCoupon) AnalyticsEvent.EXTRA_SAVINGS_SHOP_NOW else AnalyticsEvent.OFFERS_ACTIVATE_NOW
                // Null parameter values are filtered out first, so the non-null assertion in
                // mapValues holds for every remaining entry; a null coupon sends a null map.
                activity.analyticsTracker.trackAction(analyticsEvent, activity.coupon?.analyticsParams(null, activity.savingsCoupon)?.filterValues { it != null }?.mapValues { it.value!! })
                val coupon = activity.coupon
                // With no coupon loaded, no result is set and the activity is not finished.
                if (coupon != null) {
                    val couponUrl = coupon.mobileUrl
                    // A non-empty mobileUrl wins; otherwise the shop URL is used, with promoCode
                    // appended only when one is set.
                    val pageUri = when {
                        couponUrl != null && couponUrl.isNotEmpty() ->
                            Uri.parse(couponUrl).buildUpon()
                        !coupon.promoCode.isNullOrEmpty() ->
                            Uri.parse(activity.shopConfig().shopUrl).buildUpon()
                                    .appendQueryParameter("promoCode", coupon.promoCode)
                        else -> Uri.parse(activity.shopConfig().shopUrl).buildUpon()
                    }
                    // When the member number is known, it is added under rewardsnumber to
                    // whichever URL was chosen.
                    activity.user?.memberNumber?.let { pageUri.appendQueryParameter("rewardsnumber", it) }

                    // Hand the coupon url back for the shop
                    val nextPage = Destination.SHOP
                    val result = Intent(activity, NavigationActivity::class.java)
                            .putExtra("EXTRA_NAVIGATE_TO", nextPage)
                    activity.setResult(Activity.RESULT_OK, result.putExtra("EXTRA_SHOP_URL", pageUri.build().toString()))

                    activity.finish()
                }
                return
            }
            6 -> {
                (e1 as ShopFragment).binding!!.webView.reload()
                return
            }
            7 -> {
                (e1 as NavigationActivity).permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                return
            }
            8 -> {
                val activity = e1 as ConfirmEmailActivity
                val redirectionUrl = activity.redirectionUrl
                // Sign-in receives the redirection URL and is told not to continue as a guest.
                activity.startActivity(Intent(activity, SignInActivity::class.java).putExtra("SHOP_REDIRECTION_URL", redirectionUrl)
                        .putExtra("CONTINUE_AS_GUEST", false))
                activity.finish()
                return
            }
            else -> {
                // Kind 3 and any unlisted kind land here, sending the user from sign-up to
                // sign-in.
                val activity = e1 as SignUpActivity
                activity.startActivity(Intent(activity, SignInActivity::class.java))
                activity.finish()
            }
        }
    }


}

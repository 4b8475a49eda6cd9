/*
 * Runs one of the sign-in fragment's actions, chosen by id. Id 0 opens the shop URL in a
 * BaseActivity host, and ids 1 and 2 track terms and privacy events. Any other id tracks Google
 * sign-in or sign-up success and schedules the post-sign-in switch.
 */
package app.signin

import account.ui.SwitchRunnable
import android.os.Handler
import android.os.Looper
import app.analytics2.AnalyticsEvent2
import app.analytics2.GoogleSignInEvent
import app.base.BaseActivity
import com.seldevik.android.auth.signin.GoogleSignInFragment
import com.seldevik.android.auth.signin.SignInActivity

internal class SignInFragmentAction(val fragment: GoogleSignInFragment, private val id: Int): () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                val address = fragment.urlProvider.shopUrl
                (fragment.activity as? BaseActivity)?.openUrl(address, false)
            }
            1 -> {
                fragment.trackEvent(AnalyticsEvent2.TERMS_AND_CONDITIONS)
            }
            2 -> {
                fragment.trackEvent(AnalyticsEvent2.PRIVACY_POLICY)
            }
            else -> {
                // Nothing happens when the fragment is no longer attached to an activity.
                fragment.activity?.let {
                    val manager = fragment.googleSignInManager
                    manager.analyticsManager.trackAction(
                        if (fragment.isSignIn) GoogleSignInEvent.GOOGLE_SIGN_IN_SUCCESS
                        else GoogleSignInEvent.GOOGLE_SIGN_UP_SUCCESS, null)
                    val shopUrl = (it as? SignInActivity)?.shopRedirectionUrl
                    // The switch runs on the main looper one second later; an absent redirect URL
                    // becomes an empty string.
                    Handler(Looper.getMainLooper()).postDelayed(
                        SwitchRunnable(fragment, it, shopUrl.orEmpty()), 1000L)
                }
            }
        }
    }
}

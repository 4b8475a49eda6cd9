package app.lambda

import account.activity.HowPointsDialog
import account.ui.DialogClickHandler
import account.ui.ProfileViewModel
import android.widget.Button
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import app.base.ShowAlertRunnable
import auth.SignInMethod
import app.webview.StaticPage
import app.layout.binding.BarcodeScanBinding
import app.rewards.RewardsDashboardFragment
import app.dispatch2.DispatchingLambda
import app.rewards2.ExtraSavingsAdapter
import app.rewards2.RewardCashAdapter
import app.rewards2.RewardCashCallback
import app.rewards3.RewardsNavigationFragment
import android.content.Intent
import android.net.Uri
import com.seldevik.android.feature.dashboard.SuperstarTrackerDashboardFragment
import com.seldevik.android.feature.mywallet.ExtraSavingsFragment
import com.seldevik.android.feature.mywallet.OffersJustForYouFragment
import com.seldevik.android.feature.mywallet.RewardCashFragment
import com.seldevik.android.R
import com.seldevik.android.feature.account.ContactInformationActivity
import com.seldevik.android.feature.account.NotificationsPreferencesActivity
import com.seldevik.android.feature.account.address.EditAddressActivity
import com.google.android.libraries.places.api.Places

/**
 * Dispatches method reference lambdas to their target methods.
 */
class LambdaDispatcher(
    val target: Any?,
    val kind: Int
) : () -> Any? {
    /**
     * The kind picks the branch and the target must be the type that branch casts to, or a
     * ClassCastException is thrown. Any kind not listed falls to the last branch and is treated as a
     * SavedStateRegistryOwner.
     * Kinds 0, 2 and 17-28 (okio, Compose, kotlinx.serialization, OkHttp internals) are left out, and so is
     * 11, whose target (action item) exists nowhere in the program.
     */
    override operator fun invoke(): Any? {
        return when (kind) {
            1 -> (target as Array<*>).iterator()
            3 -> {
                (target as RewardsDashboardFragment).openContentPage(StaticPage.FAQ)
                Unit
            }
            // This is true only when the stored sign-in method equals GOOGLE. Any other value,
            // including null, gives false.
            4 -> SignInMethod.GOOGLE == (target as ProfileViewModel).observableDatabase.fetchSignInMethod()
            5 -> {
                (target as ContactInformationActivity).openContentPage(StaticPage.PRIVACY_POLICY)
                Unit
            }
            6 -> {
                val activity = target as NotificationsPreferencesActivity
                val callback = DialogClickHandler(activity, 1)
                // Nothing is posted once the activity is finishing, so no UI work is queued on a
                // closing screen.
                if (!activity.isFinishing) {
                    activity.runOnUiThread(ShowAlertRunnable(activity, R.string.nav_notification_settings, R.string.preferences_updated, callback))
                }
                Unit
            }
            7 -> Places.createClient(target as EditAddressActivity)
            8 -> {
                ((target as BarcodeScanBinding).buttonView as Button).setText(R.string.apply_to_cart)
                Unit
            }
            9 -> {
                val parentFragment = (target as SuperstarTrackerDashboardFragment).parentFragment
                // Safe casts mean a fragment nested in any other parent chain skips the refresh
                // silently.
                val dashboardFragment = parentFragment as? RewardsDashboardFragment
                val grandparentFragment = dashboardFragment?.parentFragment
                val navigationFragment = grandparentFragment as? RewardsNavigationFragment
                // The link is the "superstar benefits" text: the navigation fragment shows its Benefits page.
                navigationFragment?.launchBenefits()
                Unit
            }
            // The target is returned unchanged.
            10 -> target
            12 -> ExtraSavingsAdapter(DispatchingLambda(target as ExtraSavingsFragment, 17))
            13 -> {
                (target as OffersJustForYouFragment).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.shopapp")))
                Unit
            }
            14 -> RewardCashAdapter(RewardCashCallback(target as RewardCashFragment, 1))
            15 -> {
                (target as HowPointsDialog).dismiss()
                Unit
            }
            16 -> {
                (target as LambdaDispatcher).invoke()
                Unit
            }
            else -> SavedStateRegistryController.create(target as SavedStateRegistryOwner)
        }
    }
}

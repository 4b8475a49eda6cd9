/*
 * Casts target to the type that kind implies and runs one UI action on it. The actions are:
 * stopping a refresh spinner, clearing the account user, hiding shop tabs, resetting the purchase
 * filter, restarting navigation after session expiry, or showing a no-stores dialog. The caller
 * must pair each kind with a target of the matching type, or the cast throws ClassCastException.
 * Any kind not listed, such as 5, falls into the else branch, which expects a FragmentActivity.
 */
package app.rewards

import android.content.Intent

import app.base.BaseActivity
import app.layout.binding.PurchaseListBinding

import com.seldevik.android.R

/**
 * Runs one of several posted actions on [target]; [kind] selects which one.
 */
class DispatchRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // RewardsDashboardFragment.onRefresh posts this kind with its SwipeRefreshLayout to
            // hide the spinner after a delay.
            0 -> (target as androidx.swiperefreshlayout.widget.SwipeRefreshLayout).setRefreshing(false)

            1 -> {
                val fragment = target as com.seldevik.android.feature.account.AccountNavigationFragment
                // The progress dialog is dismissed before the user is cleared and false is emitted
                // on stateEvents.
                fragment.progressDialog2?.dismiss()
                fragment.viewModel.run {
                    user = null
                    stateEvents.tryEmit(false)
                }
            }

            13 -> (target as com.seldevik.android.feature.shop.ShopFragment).shopTabsShown = false
            20 -> {
                val activity = target as com.seldevik.android.presentation.ui.purchases.PurchasesActivity
                val binding = activity.requireBinding() as PurchaseListBinding
                val cannedView: com.seldevik.android.presentation.ui.purchases.PurchaseFilterButton = binding.detailsBinding.secondaryView
                // Passing null as the filter together with the empty-list message resets the list,
                // using the details binding's secondary view as the filter button.
                activity.applyFilter(null, R.string.purchases_empty_message, cannedView)
            }
            27 -> {
                val activity = target as BaseActivity
                // The progress dialog is only dismissed while the activity is not finishing, but
                // the navigation restart below happens either way.
                if (!activity.isFinishing) {
                    activity.dismissProgressDialog()
                }
                val intent = android.content.Intent(activity, com.seldevik.android.application.navigation.NavigationActivity::class.java)
                .putExtra("EXTRA_SESSION_EXPIRED", true)
                // NEW_TASK with CLEAR_TASK discards the current task, so NavigationActivity starts
                // as the root of a fresh task and reads the session-expired extra.
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            else -> {
                val activity = target as androidx.fragment.app.FragmentActivity
                val dialog = com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)
                    .setTitle("No Stores Found")
                    .setMessage("Sorry, there are no stores in your area. Please try a different search address or ZIP code.")
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, null)
                    .create()
                // The dialog is not cancelable, so only the OK button, which has no listener,
                // closes it.
                dialog.show()
            }
        }
    }
}

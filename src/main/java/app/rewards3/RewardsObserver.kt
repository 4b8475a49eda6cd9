/*
 * Reacts to rewards screen data by type: 0 handles a user Resource, 1 switches to the dashboard,
 * and any other value shows benefits. Outside type 0 the value is ignored.
 */
package app.rewards3

import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.User
import dialogs.ErrorDialog
import app.analytics.Resource
import app.analytics.ResourceStatus
import ui.AppActivity

/**
 * Observes the rewards screen's data; [type] picks what the value means.
 */
class RewardsObserver(

    val activity: RewardsNavigationFragment,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val resource = value as Resource<*>
                when (resource.status) {
                    // On success the user, possibly null, is bound; a LOADING status is ignored.
                    ResourceStatus.SUCCESS -> activity.bindUser(resource.data as User?)
                    ResourceStatus.ERROR -> {
                        activity.apply {
                            // On error, the loading overlay is hidden before the error dialog
                            // appears.
                            setProgressVisible(R.string.progress_title,false)
                            context?.let {
                                // The dialog is built once and kept in progressDialog, so later
                                // errors reuse it.
                                if (progressDialog == null) {
                                    // The positive action reloads the user (handler type 0); the
                                    // negative one opens the help url.
                                    val onPositive = RewardsActionHandler(this, 0)
                                    val onNegative = RewardsActionHandler(this, 1)
                                    progressDialog= ErrorDialog(
                                        it as AppActivity, onPositive,
                                        onNegative
                                    )
                                }
                                progressDialog?.apply {
                                    // The isShowing check keeps repeated errors from showing the
                                    // dialog twice.
                                    if (!isShowing) {
                                        show()
                                    }
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            1 -> activity.apply {
                binding!!.navigationViewFlipper.displayedChild = 1
                navigateTo(Destination.REWARDS_DASHBOARD)
            }
            else -> activity.showBenefits()
        }
    }
}

package app.rewards3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.rewards.LegacyRewardsViewModel
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.SignInState
import kotlinx.coroutines.launch

/**
 * Reacts to sign-in state changes of the activity; [type] picks the reaction.
 */
class SignInStateListener(
    val activity: NavigationActivity,
    val type: Int,
) : (SignInState?) -> Unit {
    override fun invoke(state: SignInState?) {
        when (type) {
            0 -> {
                if (state == SignInState.SIGNED_IN) {
                    // Launched in the activity's lifecycleScope, so collection stops when that
                    // scope is cancelled.
                    activity.lifecycleScope.launch(block = CloudPagesLoader(activity))
                    // The inbox is read again, so the Messages badge shows the member's unread messages.
                    activity.cloudPagesManager.refresh()
                }
            }
            else -> {
                // A repeated state is ignored, so destinations are not pruned twice.
                if (activity.signInState != state) {
                    // A sign-in or sign-out on this shell: a member is welcomed, a sign-out drops the cached member,
                    // and UserLoader turns the Rewards and Account tabs to the member's or the guest's.
                    if (activity.signInState != null) {
                        val viewModel = ViewModelProvider(activity)[LegacyRewardsViewModel::class.java]
                        if (state == SignInState.SIGNED_IN) activity.showWelcome() else viewModel.user = null
                        activity.lifecycleScope.launch { UserLoader(viewModel)(this) }
                    }
                    activity.signInState = state
                    if (state == SignInState.SIGNED_OUT) {
                        activity.selectedDestination = Destination.REWARDS
                        // The iterator's remove is used so entries can be deleted while iterating;
                        // this drops the destinations with ordinals 1 to 3.
                        val iterator = activity.destinations.iterator()
                        while (iterator.hasNext()) {
                            val ordinal = iterator.next().ordinal
                            if (ordinal in 1..3) {
                                iterator.remove()
                            }
                        }
                    } else {
                        // Any other state, including null, selects REWARDS_MY_WALLET.
                        activity.selectedDestination = Destination.REWARDS_MY_WALLET
                    }
                }
            }
        }
    }
}

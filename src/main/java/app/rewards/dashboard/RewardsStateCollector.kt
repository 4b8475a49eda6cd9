/*
 * Chooses which child dashboard a RewardsFragment shows, based on the view model's
 * stateEventsShared flow. collect must be called from a coroutine and suspends while the flow is
 * collected; collectLatest cancels the block still running for an older value when a new one
 * arrives.
 */
package app.rewards.dashboard

import com.seldevik.android.R
import com.seldevik.android.feature.dashboard.RewardsFragment
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.collectLatest

class RewardsStateCollector(fragment: RewardsFragment) {
    val fragment: RewardsFragment = fragment

    // Swaps the child dashboard whenever the shared state flag changes.
    suspend fun collect() {
        fragment.viewModelLazy.value.stateEventsShared.collectLatest { showStateEvents ->
            fragment.setProgressVisible(false)

            // A commit after the state is saved throws IllegalStateException, so such values are
            // dropped and currentDashboardFragment keeps its old value.
            if (fragment.isAdded && !fragment.parentFragmentManager.isStateSaved()) {
                val previousFragment: Fragment? = fragment.currentDashboardFragment
                val newFragment: Fragment? = if (showStateEvents) fragment.stateEventsFragment else fragment.defaultDashboardFragment
                fragment.currentDashboardFragment = newFragment

                // Comparing the previous and new fragments skips the transaction when the flag
                // repeats, for example true followed by true again.
                if (previousFragment != newFragment) {
                    fragment.childFragmentManager.beginTransaction().replace(R.id.rewards_dashboard_fragment_container, fragment.currentDashboardFragment!!).commit()
                }
            }
        }
    }
}

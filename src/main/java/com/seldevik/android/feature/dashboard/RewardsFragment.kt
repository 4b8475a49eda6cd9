package com.seldevik.android.feature.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import app.rewards.LegacyRewardsViewModel
import app.rewards.dashboard.GuestDashboardFragment
import app.rewards.dashboard.RewardsFragmentFactoryProvider
import app.rewards.dashboard.RewardsFragmentStoreProvider
import app.rewards.dashboard.RewardsStateCollector
import app.rewards3.BaseRewardsFragment
import app.rewards3.RewardsNavigationFragment
import com.seldevik.android.R
import kotlinx.coroutines.launch

/**
 * The Rewards tab: the guest page while signed out, the member's rewards pages once signed in;
 * RewardsStateCollector swaps them on the shell's sign-in flag (the activity's view model).
 */
@Suppress("UNCHECKED_CAST")
class RewardsFragment : BaseRewardsFragment() {
    val viewModelLazy: Lazy<LegacyRewardsViewModel> = ViewModelLazy(
        LegacyRewardsViewModel::class,
        RewardsFragmentStoreProvider(this, 0) as () -> ViewModelStore,
        RewardsFragmentFactoryProvider(this) as () -> ViewModelProvider.Factory,
        RewardsFragmentStoreProvider(this, 1) as () -> CreationExtras,
    )

    var currentDashboardFragment: Fragment? = null
    val stateEventsFragment: Fragment = RewardsNavigationFragment()
    val defaultDashboardFragment: Fragment = GuestDashboardFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.rewards_dashboard_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector hides the overlay once the first flag has come. It collects while the tab is started: a flag
        // that came while the shell was stopped (behind the sign-in screen) is skipped, and comes again on its return.
        setProgressVisible(true)
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { RewardsStateCollector(this@RewardsFragment).collect() } }
    }

    /** A new intent reaches the page shown (the member's rewards pages go to the page it asks for). */
    override fun onNewIntent(intent: Intent) {
        (currentDashboardFragment as? BaseRewardsFragment)?.onNewIntent(intent)
    }
}

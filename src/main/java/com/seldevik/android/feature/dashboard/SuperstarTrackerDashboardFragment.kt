/*
 * Inflates the tracker layout, gathers its text views and progress bar into a
 * ProfileDetailsBinding held for as long as the view lives, and sends taps on the view-all link to
 * a ClickDispatcher. Once the view exists it observes the view model's rewards, bound to the
 * view's lifecycle. The view model comes from a lazy delegate built from store, extras and factory
 * providers. It is first created when onViewCreated reads it.
 */
package com.seldevik.android.feature.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.RewardsViewModel
import app.dispatch2.DispatchingLambda
import app.layout.binding.ProfileDetailsBinding
import app.rewards.ClickDispatcher
import app.rewards.FunctionObserver
import app.rewards.dashboard.RewardsBaseFragment
import app.rewards.dashboard.SuperstarTrackerFactoryProvider
import app.rewards.dashboard.SuperstarTrackerStoreProvider
import com.seldevik.android.R

/** The dashboard's superstar tracker: $x/$200 spent toward superstar, and a link to all rewards activity. */
class SuperstarTrackerDashboardFragment : RewardsBaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime
     * and anything reading it must check for that.
     */
    var binding: ProfileDetailsBinding? = null

    /**
     * The provider objects are cast to the function types that createViewModelLazy takes. The
     * casts are unchecked, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel by createViewModelLazy(
        RewardsViewModel::class,
        SuperstarTrackerStoreProvider(this, 0) as () -> ViewModelStore,
        SuperstarTrackerStoreProvider(this, 1) as () -> CreationExtras,
        SuperstarTrackerFactoryProvider(this) as () -> ViewModelProvider.Factory
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the layout's root is not a ConstraintLayout.
        val root = inflater.inflate(R.layout.fragment_superstar_tracker, container, false) as ConstraintLayout
        val viewAll = root.findViewById<TextView>(R.id.rewards_dashboard_superstar_tracker_view_all_activity_tv)
        binding = ProfileDetailsBinding(root,
            root.findViewById<TextView>(R.id.rewards_dashboard_superstar_tracker_points_accrued_tv),
            root.findViewById<ProgressBar>(R.id.rewards_dashboard_superstar_tracker_progress_bar),
            root.findViewById<TextView>(R.id.rewards_dashboard_superstar_tracker_points_to_go_tv),
            root.findViewById<TextView>(R.id.rewards_dashboard_superstar_tracker_subtitle),
            root.findViewById<TextView>(R.id.rewards_dashboard_superstar_tracker_title),
            viewAll)
        viewAll.setOnClickListener(ClickDispatcher(this, 12))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view's lifecycle owner, not the fragment, removes the observer when
        // the view is destroyed, so a recreated view does not add a second one.
        viewModel.rewards.observe(viewLifecycleOwner, FunctionObserver(DispatchingLambda(this, 14), 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views, since the fragment can outlive them.
        binding = null
    }
}

package app.rewards.dashboard

import com.seldevik.android.feature.dashboard.SuperstarTrackerDashboardFragment

/**
 * When invoked, returns the hosting activity's default ViewModel provider factory; requireActivity
 * throws if the dashboard fragment is not attached at that moment.
 */
class SuperstarTrackerFactoryProvider(fragment: SuperstarTrackerDashboardFragment) : Function0<Any> {
    val fragment: SuperstarTrackerDashboardFragment = fragment

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

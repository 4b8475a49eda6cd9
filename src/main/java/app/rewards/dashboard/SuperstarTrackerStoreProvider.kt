package app.rewards.dashboard

import com.seldevik.android.feature.dashboard.SuperstarTrackerDashboardFragment

/**
 * When invoked, returns the hosting activity's ViewModelStore if flags is 0 and its default
 * creation extras for any other value; requireActivity throws if the fragment is not attached when
 * called.
 */
class SuperstarTrackerStoreProvider(fragment: SuperstarTrackerDashboardFragment, flags: Int) :
    Function0<Any> {
    val fragment: SuperstarTrackerDashboardFragment = fragment
    val flags: Int = flags

    override fun invoke(): Any {
        return when (flags) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}

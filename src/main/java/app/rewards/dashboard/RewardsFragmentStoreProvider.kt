package app.rewards.dashboard

import com.seldevik.android.feature.dashboard.RewardsFragment

/**
 * When invoked, returns the hosting activity's ViewModelStore if flags is 0 and its default
 * creation extras for any other value; the activity is looked up at call time.
 */
class RewardsFragmentStoreProvider(fragment: RewardsFragment, flags: Int) : Function0<Any> {
    val fragment: RewardsFragment = fragment
    val flags: Int = flags

    override fun invoke(): Any {
        return when (flags) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}

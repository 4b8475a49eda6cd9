package app.rewards.dashboard

import com.seldevik.android.feature.dashboard.RewardsFragment

/**
 * When invoked, returns the hosting activity's default ViewModel provider factory, looking up the
 * activity through requireActivity at call time.
 */
class RewardsFragmentFactoryProvider(fragment: RewardsFragment) : Function0<Any> {
    val fragment: RewardsFragment = fragment

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

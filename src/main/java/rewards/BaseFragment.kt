package rewards

import android.content.Context
import app.rewards3.BaseRewardsFragment
import com.seldevik.android.feature.RewardsBenefitsFragment

/** A page of the rewards tab whose horizontal lists scroll back to their first items when it is first shown. */
abstract class BaseFragment : BaseRewardsFragment() {
    abstract fun scrollToInitialPositions()

    /** Fills the benefits page's injected tracker from its activity, as the Hilt bases fill theirs. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as? RewardsBenefitsFragment)?.analyticsManager = trackerFor()
    }
}

package app.rewards.dashboard

import android.view.View
import app.analytics2.TrackedAction
import app.base.BaseActivity
import app.config.UrlProvider
import app.rewards3.BaseRewardsFragment
import com.seldevik.android.R

/**
 * Base of the dashboard's ring pages: tracker and URLs are the hosting BaseActivity's injected ones;
 * loading is the activity's progress overlay (BaseRewardsFragment.setProgressVisible).
 */
abstract class RewardsBaseFragment : BaseRewardsFragment() {
    val urlProvider: UrlProvider get() = (requireActivity() as BaseActivity).urlProvider

    val isLoading: Boolean get() = activity?.findViewById<View>(R.id.progress_bar)?.visibility == View.VISIBLE

    fun trackTap(event: TrackedAction) = trackerFor().trackAction(event, null)
}

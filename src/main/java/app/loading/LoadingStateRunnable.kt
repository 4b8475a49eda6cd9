package app.loading

import app.layout.binding.RewardsActivityBinding
import com.seldevik.android.feature.points.RewardsActivityActivity

/**
 * Posted to the UI thread to show ([loading] true) or stop a screen's loading indicator while its
 * request runs; [kind] 1 is RewardsActivityActivity's activity list (DispatchingLambda 20), whose
 * indicator is its pull-to-refresh spinner.
 */
class LoadingStateRunnable(val kind: Int, val loading: Boolean, val target: Any) : Runnable {
    override fun run() {
        ((target as RewardsActivityActivity).binding as RewardsActivityBinding).swipeRefreshLayout.isRefreshing = loading
    }
}

package app.loading

import app.base.BaseActivity

/**
 * Posted to the UI thread to show ([loading] true) or hide a screen's progress dialog while its
 * request runs; [kind] 1 is RewardsActivityActivity's activity list (DispatchingLambda 20).
 */
class LoadingStateRunnable(val kind: Int, val loading: Boolean, val target: Any) : Runnable {
    override fun run() = BaseActivity.showProgress(target as BaseActivity, loading)
}

package com.seldevik.android.feature.mywallet

import androidx.core.view.isVisible

/**
 * Ends the wallet's pull-to-refresh spinner and shows its error line when the account load
 * [failed]; [kind] is the wallet's DEFAULT_STATE.
 */
class ShowLoadingRunnable(
    private val kind: Int,
    private val failed: Boolean,
    private val fragment: RewardsMyWalletFragment,
) : Runnable {
    override fun run() {
        fragment.binding?.apply {
            swipeRefreshLayout.isRefreshing = false
            errorText.isVisible = failed
        }
    }
}

package com.seldevik.android.feature.mywallet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The wallet's pull to refresh: reloads its data. */
class SwipeRefreshListener(private val fragment: RewardsMyWalletFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.onRefresh()
}

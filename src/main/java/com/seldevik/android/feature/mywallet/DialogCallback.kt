package com.seldevik.android.feature.mywallet

import android.content.DialogInterface

/** The member backed out of the wallet's loading dialog: the refresh spinner stops with it. */
class DialogCallback(private val fragment: RewardsMyWalletFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.binding?.swipeRefreshLayout?.isRefreshing = false
    }
}

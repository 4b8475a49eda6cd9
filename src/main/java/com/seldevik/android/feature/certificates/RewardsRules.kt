package com.seldevik.android.feature.certificates

import app.usecase.AccountSyncUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Reloads the member's account (points, reward cash) into the session store after a certificate is added. */
class RewardsRules(private val accountSync: AccountSyncUseCase) {
    fun refresh() {
        CoroutineScope(Dispatchers.IO).launch { accountSync.loadAccount() }
    }
}

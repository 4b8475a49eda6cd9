package com.seldevik.android.application.account

import com.seldevik.android.contentprovider.ResourceState
import com.seldevik.android.contentprovider.Status
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.network.user.account.AccountDTO
import com.seldevik.android.service.UserService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/** Refreshes the member's account for the middle-era screens that act once it is current. */
class RefreshAccountSource(private val userService: UserService, private val database: ObservableDatabase) {

    /** Loads the account again (GET v3/account): the account on success, the error otherwise. */
    fun accountUpdates(): Observable<ResourceState<AccountDTO>> =
        Observable.fromCallable { ResourceState(Status.SUCCESS, runBlocking { userService.fetchAccount(database.apiUserToken) }.value) }
            .onErrorReturn { ResourceState(Status.ERROR, error = it) }
            .subscribeOn(Schedulers.io())
}

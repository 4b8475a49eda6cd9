package com.seldevik.android.feature.dashboard

import android.content.SharedPreferences
import app.inbox.CloudPagesManager
import app.usecase.AccountSyncUseCase
import com.seldevik.android.data.model.AppDeal
import com.seldevik.android.feature.certificates.BirthdayCash
import com.seldevik.android.feature.certificates.CertificateData
import com.seldevik.android.feature.store.StoreInfo
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.service.PointsService
import com.seldevik.android.service.RewardsService
import com.seldevik.android.service.StoreService
import com.seldevik.android.service.UserService
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import kotlinx.coroutines.runBlocking

/**
 * The signed-in dashboard's data: [load] fetches the member's account into the session store and
 * hands its name and points to the profile stream, the member's reward cash with the reward tiers
 * to the certificate stream, the count of unread inbox messages to the count stream, the first
 * app deal to the coupons stream, then the member's chosen store (STORE_NUMBER) to the store stream; the other streams give what was handed to them.
 */
class DashboardData(private val accountSync: AccountSyncUseCase, private val database: ObservableDatabase, private val rewards: RewardsService,
                    private val users: UserService, private val points: PointsService, private val cloudPages: CloudPagesManager,
                    private val stores: StoreService, private val preferences: SharedPreferences) {
    private val profile = BehaviorSubject.create<AccountState>()
    private val changes = BehaviorSubject.create<Any>()
    val certificateData: BehaviorSubject<CertificateData> = BehaviorSubject.create()
    val certificateSelections: BehaviorSubject<BirthdayCash> = BehaviorSubject.create()
    val storeStream: BehaviorSubject<StoreInfo> = BehaviorSubject.create()
    val couponsStream: BehaviorSubject<AppDeal> = BehaviorSubject.create()
    val countStream: BehaviorSubject<Int> = BehaviorSubject.create()

    /** Loads the account on [scheduler] unless it is loaded and [force] is false; an error fails the stream. */
    fun load(force: Boolean, scheduler: Scheduler): Observable<Any> =
        if (!force && profile.hasValue()) Observable.just<Any>(profile.value!!)
        else Observable.fromCallable<Any> {
            val (user, error) = runBlocking { accountSync.loadAccount() }
            if (error != null) throw error
            val state = AccountState(user!!.firstName, user.rewardsBalance).also { profile.onNext(it); changes.onNext(it) }
            val cash = users.getCertificates(database.getApiUserToken()).blockingFirst().items.map { BirthdayCash(it) }
            CertificateData(cash, user.rewardsBalance, points.redeemPointsRules(null).blockingFirst().items).let { certificateData.onNext(it); changes.onNext(it) }
            countStream.onNext(cloudPages.pages.value.count { !it.isRead })
            runBlocking { rewards.fetchAppDeals(database.getApiUserToken()) }.value.firstOrNull()?.let { couponsStream.onNext(it); changes.onNext(it) }
            preferences.getString("STORE_NUMBER", null)?.let { stores.getStoreInfo("application/json", it).blockingFirst() }
                ?.let { storeStream.onNext(StoreInfo(it, Calendar.getInstance())) }
            state
        }.subscribeOn(scheduler)

    /** Every new value the dashboard loaded. */
    fun observeChanges(): Observable<Any> = changes

    fun getProfileStream(): Observable<AccountState> = profile
}

package com.seldevik.android.application.injection

import app.base.AppComponent2
import app.remoteconfig.RemoteConfigFetcher
import com.seldevik.android.application.BaseActivity
import com.seldevik.android.data.account.profile.CertificateRepository
import com.seldevik.android.feature.dashboard.WooHooActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksStarActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksSuperStarActivity
import com.seldevik.android.service.PointsService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The middle-era screens' [ActivityComponent], done by hand over the app's component: the tracker,
 * the session-store repository, the URL provider, remote config, and PointsService on the app's
 * Retrofit.
 */
class MiddleComponent(private val app: AppComponent2) : ActivityComponent {

    private val pointsService: PointsService by lazy { app.retrofit.get().create(PointsService::class.java) }

    private fun injectBase(activity: BaseActivity) {
        val tracker = app.analyticsTracker.get()
        val repository = CertificateRepository(app.observableDatabase.get())
        activity.analytics = tracker
        activity.analyticsTracker = tracker
        activity.contactInfoRepository = repository
        activity.redeemCashRepository = repository
    }

    override fun inject(activity: WooHooActivity) {
        injectBase(activity)
        activity.pointsService = pointsService
        activity.subscribeOn = Schedulers.io()
        activity.observeOn = AndroidSchedulers.mainThread()
    }

    override fun inject(activity: RewardsPerksActivity) {
        injectBase(activity)
        activity.rewardsService = app.urlProvider.get()
        activity.rewardsRepository = activity.contactInfoRepository
    }

    override fun inject(activity: RewardsPerksStarActivity) {
        injectBase(activity)
        activity.firebaseRemoteConfigManager = app.remoteConfigManager.get() as RemoteConfigFetcher
    }

    override fun inject(activity: RewardsPerksSuperStarActivity) {
        injectBase(activity)
        activity.offersCache = activity.contactInfoRepository
        activity.serviceManager = app.urlProvider.get()
    }
}

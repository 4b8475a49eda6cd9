package com.seldevik.android.application.injection

import app.analytics2.AnalyticsTracker
import app.config.UrlProvider
import app.remoteconfig.RemoteConfigFetcher
import com.seldevik.android.application.BaseActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.data.account.profile.CertificateRepository
import com.seldevik.android.data.account.remote.ProfileUpdateService
import com.seldevik.android.feature.account.ContactPreferencesActivity
import com.seldevik.android.feature.certificates.CreateCertificateDialog
import com.seldevik.android.push.PushPreferenceStore
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.seldevik.android.feature.dashboard.WooHooActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksStarActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksSuperStarActivity
import com.seldevik.android.service.PointsService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

/**
 * The middle-era screens' [ActivityComponent], done by hand over the app's objects: the tracker,
 * the session-store repository, the URL provider, remote config, and PointsService on the app's
 * Retrofit (asked for on first use). The application builds it from its component
 * (MiddleComponent(AppComponent2) in MiddleComponentFactory.kt).
 */
class MiddleComponent(
    private val tracker: AnalyticsTracker,
    private val database: ObservableDatabase,
    private val retrofit: () -> Retrofit,
    private val urlProvider: UrlProvider,
    private val remoteConfig: RemoteConfigFetcher,
) : ActivityComponent {

    private val pointsService: PointsService by lazy { retrofit().create(PointsService::class.java) }

    private fun injectBase(activity: BaseActivity) {
        val repository = CertificateRepository(database)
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
        activity.rewardsService = urlProvider
        activity.rewardsRepository = activity.contactInfoRepository
    }

    override fun inject(activity: RewardsPerksStarActivity) {
        injectBase(activity)
        activity.firebaseRemoteConfigManager = remoteConfig
    }

    override fun inject(activity: RewardsPerksSuperStarActivity) {
        injectBase(activity)
        activity.offersCache = activity.contactInfoRepository
        activity.serviceManager = urlProvider
    }

    override fun inject(dialog: CreateCertificateDialog) {
        val repository = CertificateRepository(database)
        dialog.certificateRepository = repository
        dialog.rewardsSource = repository
        dialog.certificateManager = repository
        dialog.pointsService = pointsService
        dialog.ioScheduler = Schedulers.io()
        dialog.mainScheduler = AndroidSchedulers.mainThread()
        dialog.analytics = tracker
        dialog.errorReporter = tracker
    }

    override fun inject(activity: ContactPreferencesActivity) {
        val repository = CertificateRepository(database)
        activity.tracker = tracker
        activity.profileRepository = repository
        activity.preferencesRepository = repository
        activity.shopConfig = urlProvider
        activity.phoneNumberUtil = PhoneNumberUtil.getInstance()
        activity.pushPreferenceStore = PushPreferenceStore(activity.getSharedPreferences(activity.packageName, 0))
        activity.profileUpdateService = ProfileUpdateService(retrofit(), database)
    }

    override fun inject(fragment: com.seldevik.android.feature.store.StoreLocatorFragment) {
        fragment.urlProvider = urlProvider
        fragment.navigator = tracker
        fragment.storeFinder = CertificateRepository(database)
        fragment.storeService = retrofit().create(com.seldevik.android.service.StoreService::class.java)
    }

    override fun inject(fragment: com.seldevik.android.feature.dashboard.AccountDashboardFragment) {
        fragment.userProvider = tracker
        fragment.userDao = database
    }

    private val viewCertificateSubject = com.seldevik.android.feature.certificates.ViewCertificateSubject()

    override fun inject(fragment: com.seldevik.android.feature.dashboard.CertificatesDashboardFragment) {
        fragment.userStore = com.seldevik.android.feature.certificates.RewardsRules(app.usecase.AccountSyncUseCase(database,
            retrofit().create(com.seldevik.android.service.UserService::class.java)))
        fragment.certificateDialogFactory = com.seldevik.android.feature.certificates.CertificateDialogFactory()
        fragment.viewCertificateSubject = viewCertificateSubject
        fragment.userSessionSource = CertificateRepository(database)
        fragment.analyticsTracker = tracker
        fragment.urlProvider = urlProvider
    }

    override fun inject(fragment: com.seldevik.android.feature.dashboard.StoreDashboardFragment) {
        fragment.clock = com.seldevik.android.util.DateFormatter()
    }

    override fun inject(fragment: com.seldevik.android.feature.dashboard.AppDealDashboardFragment) {
        fragment.picasso = com.squareup.picasso.Picasso.Builder(fragment.requireContext().applicationContext).build()
    }
}

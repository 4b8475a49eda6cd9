/*
 * Wires hand-built dependencies into the middle-era activities, dialogs, fragments and a view
 * model: each inject overload assigns fields from six constructor values (tracker, database, a
 * Retrofit supplier, URL provider, remote config and session manager). Most activity overloads
 * first call injectBase for the analytics and database-backed fields every BaseActivity here
 * shares, then add screen-specific services. A few objects live as long as the component and are
 * shared by every injection through it: PointsService, the Cognito manager, Smart Lock, Picasso
 * and the certificate subject. Everything else, including most Retrofit services, is created anew
 * on each inject call. The email-lookup screens reach into the application, so their activity's
 * application must be an FFApplication.
 */
package com.seldevik.android.application.injection

import app.analytics2.AnalyticsTracker
import app.auth.SessionManager
import app.config.UrlProvider
import app.remoteconfig.RemoteConfigFetcher
import com.seldevik.android.application.BaseActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import app.base.AppComponent2
import com.seldevik.android.application.FFApplication
import com.seldevik.android.application.IntentLauncher
import com.seldevik.android.application.SignInManager
import com.seldevik.android.application.SupportContactHelper
import com.seldevik.android.application.smartlock.SmartLockManager
import com.seldevik.android.feature.authentication.SearchEmailActivity
import com.seldevik.android.feature.authentication.SearchRewardsActivity
import com.seldevik.android.feature.authentication.AuthenticatePasswordActivity
import com.seldevik.android.feature.authentication.AccountLockedActivity
import com.seldevik.android.feature.authentication.MultipleEmailsFoundActivity
import com.seldevik.android.feature.authentication.VerifyEmailActivity
import com.seldevik.android.feature.authentication.SignInTransitionActivity
import com.seldevik.android.feature.authentication.RegisterEmailActivity
import com.seldevik.android.feature.authentication.CreateAccountActivity
import com.seldevik.android.feature.authentication.CreatePasswordActivity
import retrofit.RestAdapter
import com.seldevik.android.data.account.profile.CertificateRepository
import com.seldevik.android.feature.authentication.CognitoAuthManager
import com.seldevik.android.feature.authentication.CognitoSignInActivity
import com.seldevik.android.feature.authentication.CognitoSignUpActivity
import com.seldevik.android.feature.authentication.ConfirmEmailActivity
import com.seldevik.android.feature.authentication.ResetPasswordActivity
import com.seldevik.android.feature.authentication.VerifyResetPasswordActivity
import com.seldevik.android.data.account.remote.ProfileUpdateService
import com.seldevik.android.feature.account.ContactPreferencesActivity
import com.seldevik.android.feature.certificates.CreateCertificateDialog
import com.seldevik.android.push.PushPreferenceStore
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.seldevik.android.feature.dashboard.WooHooActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksStarActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksSuperStarActivity
import com.seldevik.android.service.AuthenticationService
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
    private val sessionManager: SessionManager,
) : ActivityComponent {

    /**
     * Built on first access by WooHooActivity, CreateCertificateDialog or
     * ActiveRewardsDashboardFragment, so retrofit() is not invoked until one of them is injected;
     * all three then hold the same instance.
     */
    private val pointsService: PointsService by lazy { retrofit().create(PointsService::class.java) }

    /**
     * Builds a new CertificateRepository over the one database on every call; that single
     * repository fills both the contact-info and redeem-cash roles, and the database object itself
     * fills three store roles.
     */
    private fun injectBase(activity: BaseActivity) {
        val repository = CertificateRepository(database)
        activity.analytics = tracker
        activity.analyticsTracker = tracker
        activity.contactInfoRepository = repository
        activity.redeemCashRepository = repository
        activity.sessionStateManager = database
        activity.authStateStore = database
        activity.userStore = database
    }

    /**
     * The shared PointsService plus the schedulers the screen uses: background work on the io
     * scheduler, results delivered on the Android main thread.
     */
    override fun inject(activity: WooHooActivity) {
        injectBase(activity)
        activity.pointsService = pointsService
        activity.subscribeOn = Schedulers.io()
        activity.observeOn = AndroidSchedulers.mainThread()
    }

    /**
     * rewardsRepository copies activity.contactInfoRepository, which injectBase has just set, so
     * injectBase has to run first or the field would be read before it is assigned.
     */
    override fun inject(activity: RewardsPerksActivity) {
        injectBase(activity)
        activity.rewardsService = urlProvider
        activity.rewardsRepository = activity.contactInfoRepository
    }

    override fun inject(activity: RewardsPerksStarActivity) {
        injectBase(activity)
        activity.firebaseRemoteConfigManager = remoteConfig
    }

    /**
     * Same order rule: offersCache reuses the repository injectBase stored in
     * contactInfoRepository.
     */
    override fun inject(activity: RewardsPerksSuperStarActivity) {
        injectBase(activity)
        activity.offersCache = activity.contactInfoRepository
        activity.serviceManager = urlProvider
    }

    /**
     * Null until the first Cognito screen is injected, then kept for this component's life and
     * handed to every later Cognito screen.
     */
    private var cognitoAuthManager: CognitoAuthManager? = null

    /** The one user-pool client, made with the first screen that asks for it. */
    private fun cognito(activity: BaseActivity): CognitoAuthManager =
        cognitoAuthManager ?: CognitoAuthManager(activity.applicationContext, urlProvider, sessionManager).also { cognitoAuthManager = it }

    /**
     * The first screen to call cognito supplies the application context the manager is built on;
     * later screens only reuse it.
     */
    override fun inject(activity: CognitoSignInActivity) {
        injectBase(activity)
        activity.cognitoAuthManager = cognito(activity)
        activity.urlProvider = urlProvider
    }

    override fun inject(activity: CognitoSignUpActivity) {
        injectBase(activity)
        // A fresh AuthenticationService is created from the app's Retrofit on each injection, not
        // cached like PointsService.
        activity.authenticationService = retrofit().create(AuthenticationService::class.java)
        activity.cognitoAuthManager = cognito(activity)
        activity.sharedPreferencesManager = sessionManager.preferences
        activity.urlProvider = urlProvider
    }

    override fun inject(activity: ConfirmEmailActivity) {
        injectBase(activity)
        activity.cognitoAuthManager = cognito(activity)
        activity.sharedPreferencesManager = sessionManager.preferences
    }

    override fun inject(activity: ResetPasswordActivity) {
        injectBase(activity)
        // Here the same Cognito manager fills the password-reset presenter role.
        activity.passwordResetPresenter = cognito(activity)
    }

    /**
     * Needs only the shared base fields.
     */
    override fun inject(activity: VerifyResetPasswordActivity) = injectBase(activity)

    // The email-lookup screens (feature.authentication): the older era's Retrofit 1 calls on the
    // environment's base URL, sign-in through the app's AuthRepository, Smart Lock, support calls.
    private val smartLockManager by lazy { SmartLockManager() }

    /**
     * Builds a new Retrofit 1 RestAdapter on every call, pointed at the environment's base URL
     * with all trailing slashes removed, e.g. "base//" becomes "base". The cast to FFApplication
     * throws ClassCastException if the activity's application is anything else.
     */
    private fun authenticationService(activity: BaseActivity): AuthenticationService =
        RestAdapter.Builder().setEndpoint((activity.application as FFApplication).environmentManager.baseUrl().trimEnd('/'))
            .build().create(AuthenticationService::class.java)

    /**
     * A new SignInManager per call; its AuthRepository comes from the application's generated
     * component, cast to AppComponent2, so the same cast precondition applies.
     */
    private fun signInManager(activity: BaseActivity) = SignInManager(activity.applicationContext,
        ((activity.application as FFApplication).generatedComponent() as AppComponent2).authRepository.get())

    /**
     * The only screen here given all three: the Retrofit 1 service, a sign-in manager and the
     * shared Smart Lock manager.
     */
    override fun inject(activity: SearchEmailActivity) {
        injectBase(activity)
        activity.authenticationService = authenticationService(activity)
        activity.signInManager = signInManager(activity)
        activity.smartLockManager = smartLockManager
    }

    override fun inject(activity: SearchRewardsActivity) {
        injectBase(activity)
        activity.authenticationService = authenticationService(activity)
    }

    /**
     * The same kinds of objects as above under this screen's field names: the sign-in manager as
     * signInController, Smart Lock as credentialClient.
     */
    override fun inject(activity: AuthenticatePasswordActivity) {
        injectBase(activity)
        activity.signInController = signInManager(activity)
        activity.credentialClient = smartLockManager
    }

    override fun inject(activity: AccountLockedActivity) = injectBase(activity)

    /**
     * Both helpers are created anew for each injected screen.
     */
    override fun inject(activity: MultipleEmailsFoundActivity) {
        injectBase(activity)
        activity.supportContactHelper = SupportContactHelper()
        activity.intentLauncher = IntentLauncher()
    }

    override fun inject(activity: VerifyEmailActivity) = injectBase(activity)

    override fun inject(activity: SignInTransitionActivity) = injectBase(activity)

    override fun inject(activity: RegisterEmailActivity) {
        injectBase(activity)
        activity.authenticationService = authenticationService(activity)
        activity.credentialProvider = smartLockManager
    }

    override fun inject(activity: CreateAccountActivity) {
        injectBase(activity)
        activity.signInController = signInManager(activity)
        activity.authenticationService = authenticationService(activity)
    }

    /**
     * Combines both eras: the database as sessionStore, the URL provider as appConfig, the shared
     * Cognito manager for password resets, and the Retrofit 1 service.
     */
    override fun inject(activity: CreatePasswordActivity) {
        injectBase(activity)
        activity.sessionStore = database
        activity.appConfig = urlProvider
        activity.passwordResetManager = cognito(activity)
        activity.authenticationService = authenticationService(activity)
    }

    /**
     * A dialog is not a BaseActivity, so no injectBase: one repository fills three roles, and the
     * tracker serves as both analytics and error reporter.
     */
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

    /**
     * Also skips injectBase and sets its own fields. Push preferences live in the
     * SharedPreferences file named after the package, opened with mode 0 (private);
     * ProfileUpdateService gets the app's Retrofit and the database.
     */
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

    /**
     * Fragments get no base fields; each overload sets only what that fragment declares.
     */
    override fun inject(fragment: com.seldevik.android.feature.dashboard.GuestRewardsDashboardFragment) {
        fragment.analyticsTracker = tracker
        fragment.urlProvider = urlProvider
    }

    /**
     * The tracker fills the navigator role, and a new StoreService is created from the app's
     * Retrofit per injection.
     */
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

    override fun inject(fragment: com.seldevik.android.feature.mywallet.TotalCashFragment) {
        // A new account-refresh source over a fresh UserService and the database each time the
        // fragment is injected.
        fragment.refreshAccountObservable = com.seldevik.android.application.account.RefreshAccountSource(retrofit().create(com.seldevik.android.service.UserService::class.java), database)
        fragment.dialogFactory = com.seldevik.android.feature.certificates.CertificateDialogFactory()
    }

    /**
     * Null until the first fragment asks for an image loader, then shared by every later one.
     */
    private var sharedPicasso: com.squareup.picasso.Picasso? = null

    /** The one image loader, made on the app context with the first fragment that asks for it. */
    private fun picasso(context: android.content.Context): com.squareup.picasso.Picasso =
        sharedPicasso ?: com.squareup.picasso.Picasso.Builder(context.applicationContext).build().also { sharedPicasso = it }

    /**
     * requireContext and requireActivity throw if the fragment is not yet attached, so this must
     * run after attachment; the CloudPagesManager comes from FFApplication.
     */
    override fun inject(fragment: com.seldevik.android.feature.mywallet.AdditionalOffersFragment) {
        fragment.offersService = retrofit().create(com.seldevik.android.service.RewardsService::class.java)
        fragment.dealsCache = CertificateRepository(database)
        fragment.picasso = picasso(fragment.requireContext())
        fragment.cloudPagesManager = (fragment.requireActivity().application as com.seldevik.android.application.FFApplication).cloudPagesManager
        fragment.userService = retrofit().create(com.seldevik.android.service.UserService::class.java)
    }

    /**
     * The view model gets its own fresh UserService and RewardsService, not ones shared with the
     * fragments.
     */
    override fun inject(viewModel: com.seldevik.android.contentprovider.CashViewModel) {
        viewModel.userService = retrofit().create(com.seldevik.android.service.UserService::class.java)
        viewModel.offersService = retrofit().create(com.seldevik.android.service.RewardsService::class.java)
        viewModel.database = database
    }

    /**
     * Created with the component, so every CertificatesDashboardFragment injected through it
     * shares this one subject.
     */
    private val viewCertificateSubject = com.seldevik.android.feature.certificates.ViewCertificateSubject()

    /**
     * userStore is RewardsRules over an AccountSyncUseCase that pairs the database with a new
     * UserService.
     */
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
        fragment.picasso = picasso(fragment.requireContext())
    }

    override fun inject(activity: com.seldevik.android.feature.shop.ShopReviewOrderActivity) {
        injectBase(activity)
        activity.urlConfig = urlProvider
        activity.paymentConfig = y2.PaymentConfig(urlProvider)
    }

    override fun inject(activity: com.seldevik.android.feature.shop.ShopPickUpActivity) {
        injectBase(activity)
        // One GooglePayRepository over the app's Retrofit serves as both the pickup and the
        // checkout repository.
        val checkout = com.seldevik.android.network.requests.GooglePayRepository(retrofit())
        activity.pickupRepository = checkout
        activity.checkoutRepository = checkout
        activity.orderRepository = urlProvider
    }

    /**
     * userService is assigned first because accountSync reads fragment.userService on the next
     * line; swapping them would read the field before it is set.
     */
    override fun inject(fragment: com.seldevik.android.feature.dashboard.ActiveRewardsDashboardFragment) {
        fragment.userService = retrofit().create(com.seldevik.android.service.UserService::class.java)
        fragment.accountSync = app.usecase.AccountSyncUseCase(database, fragment.userService)
        fragment.database = database
        fragment.rewardsService = retrofit().create(com.seldevik.android.service.RewardsService::class.java)
        fragment.pointsService = pointsService
        fragment.cloudPagesManager = (fragment.requireActivity().application as com.seldevik.android.application.FFApplication).cloudPagesManager
        fragment.storeService = retrofit().create(com.seldevik.android.service.StoreService::class.java)
        // The fragment gets the raw preferences object held inside the session manager's
        // preferences wrapper.
        fragment.preferences = sessionManager.preferences.preferences
    }

    override fun inject(fragment: com.seldevik.android.feature.dashboard.RewardsDashboardFragment) {
        fragment.authStore = database
    }

    /**
     * The permission helper is taken from the host activity, which must be an
     * app.base.BaseActivity or the cast throws.
     */
    override fun inject(fragment: com.seldevik.android.feature.store.SetYourStoreMap) {
        fragment.storeApiClient = urlProvider
        fragment.storeLocator = com.seldevik.android.util.StoreLocator(retrofit().create(com.seldevik.android.service.StoreService::class.java))
        fragment.permissionHelper = (fragment.requireActivity() as app.base.BaseActivity).permissionManager
        fragment.sessionManager = sessionManager
    }

    /**
     * The URL provider fills the analytics-manager role, and the permission manager again comes
     * from the host activity cast to app.base.BaseActivity.
     */
    override fun inject(fragment: com.seldevik.android.feature.store.StoreDetailsFragment) {
        fragment.remoteConfigManager = remoteConfig
        fragment.permissionManager = (fragment.requireActivity() as app.base.BaseActivity).permissionManager
        fragment.analyticsManager = urlProvider
        fragment.sharedPreferencesManager = sessionManager.preferences
    }
}

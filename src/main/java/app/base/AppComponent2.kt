/*
 * Holds the app's dependency graph as a table of lazily built singletons. The constructor stores
 * the modules and wraps one SwitchingProvider per binding index in DoubleCheck, then copies
 * several of those providers into extra field names. Nothing is built during construction. The
 * first get() on a field runs SwitchingProvider, which reads other fields of this component for
 * its own dependencies, so one get() can build a whole chain. DoubleCheck then keeps each result
 * for every later get(). Every binding that needs an Android context reads it from contextModule.
 */
package app.base

import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.analytics2.AnalyticsTracker
import app.auth.AuthRepository
import app.auth.SessionManager
import app.auth.UserPreferencesManager
import app.auth.UserRepositoryApi
import app.config.EnvironmentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import app.config.UrlProvider
import app.inbox.CloudPagesManager
import app.marketing.DeepLinkRouter
import app.marketing.MarketingPreferencesHolder
import app.remote.AccountRepository
import app.remote.RewardsAccountRepository
import app.remote.UserOrdersRepository
import app.remoteconfig.ListenerHolder
import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.RemoteConfigSettings
import app.sdk.SdkInitializer
import app.usecase.AccountSyncUseCase
import app.usecase.LoadAppDealsUseCase
import app.usecase.PurchaseUseCase
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.service.ApplicationService
import com.seldevik.android.service.RewardsService
import com.seldevik.android.service.ShopService
import com.seldevik.android.service.StoreService
import com.seldevik.android.service.UserService
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import purchases.PurchaseRepository
import retrofit2.Retrofit

/**
 * GeneratedComponent marks this as a Hilt component, and FragmentGetContextFixEntryPoint lets
 * Hilt's fragment code read the FragmentGetContextFix setting from it.
 */
class AppComponent2 : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Refers to the component itself, not a copy, so code reaching the component through this name
     * sees the same providers and cached instances.
     */
    val appComponent: AppComponent2 = this
    // The modules other than contextModule hold no state; nothing reads their members.
    @JvmField val applicationModule: Any
    /**
     * SwitchingProvider calls requireNotNull on this module's context when it builds the analytics
     * tracker, user preferences, shared preferences, data store, Retrofit and package manager. A
     * null context therefore throws IllegalArgumentException on the first get() of any of these,
     * or of anything that depends on them.
     */
    @JvmField val contextModule: SdkInitializer
    @JvmField val userModule: Any
    @JvmField val storeModule: Any
    @JvmField val networkModule: Any
    @JvmField val activityModule: Any
    @JvmField val fragmentModule: Any

   /**
    * Each field is a DoubleCheck around a SwitchingProvider with providerId 0. Its first get()
    * builds the object, and every later get() from any thread returns that same instance for the
    * life of this component.
    */
   @JvmField val marketingPreferencesHolder: Provider<MarketingPreferencesHolder>
   @JvmField val sharedPreferencesManager: Provider<SharedPreferencesManager>
   @JvmField val userPreferences: Provider<UserPreferences>
   @JvmField val observableDatabase: Provider<ObservableDatabase>
   @JvmField val analyticsTracker: Provider<AnalyticsTracker>
   @JvmField val sharedPreferences: Provider<SharedPreferences>
   @JvmField val permissionRepository: Provider<PermissionRepository>

  @JvmField val packageManager: Provider<PackageManager>
  @JvmField val remoteConfigSettings: Provider<RemoteConfigSettings>
  /**
   * The six service fields (userService, accountService, shopService, rewardsService,
   * applicationService, storeService) are each created from this one Retrofit. They therefore
   * share its client, timeouts, signing interceptor, cookie jar and base URL.
   */
  @JvmField val retrofit: Provider<Retrofit>
  @JvmField val sessionManager: Provider<SessionManager>
  @JvmField val urlProvider: Provider<UrlProvider>
  @JvmField val environmentManager: Provider<EnvironmentManager>
  @JvmField val deepLinkRouter: Provider<DeepLinkRouter>
  @JvmField val cloudPagesManager: Provider<CloudPagesManager>
  @JvmField val userPreferencesManager: Provider<UserPreferencesManager>
  /**
   * DataStore refuses two active instances for the same file in one process. The DoubleCheck here
   * keeps it to one per component, so the file should be reached only through this provider.
   */
  @JvmField val dataStore: Provider<DataStore<Preferences>>
  @JvmField val remoteConfigManager: Provider<RemoteConfigManager>
  @JvmField val listenerHolder: Provider<ListenerHolder>
  @JvmField val userService: Provider<UserService>
  @JvmField val authRepository: Provider<AuthRepository>
  @JvmField val accountRepository: Provider<AccountRepository>
  @JvmField val accountService: Provider<AccountService>
  @JvmField val accountSyncUseCase: Provider<AccountSyncUseCase>
  @JvmField val purchaseUseCase: Provider<PurchaseUseCase>
  @JvmField val purchaseRepository: Provider<PurchaseRepository>
  @JvmField val userOrdersRepository: Provider<UserOrdersRepository>
  @JvmField val shopService: Provider<ShopService>
  @JvmField val userRepository: Provider<UserRepositoryApi>
  @JvmField val rewardsAccountRepository: Provider<RewardsAccountRepository>
  @JvmField val rewardsService: Provider<RewardsService>
  @JvmField val applicationService: Provider<ApplicationService>
  @JvmField val storeService: Provider<StoreService>
  @JvmField val loadAppDealsUseCase: Provider<LoadAppDealsUseCase>

  // The injectors read the bindings under these names.
  @JvmField val analyticsTrackerProvider: Provider<AnalyticsTracker>
  /**
   * Each alias holds the very same DoubleCheck object as the field it copies. Asking for a binding
   * under either name yields one shared instance, never a second one.
   */
  @JvmField val analyticsManagerProvider: Provider<AnalyticsTracker>
  @JvmField val observableDatabaseProvider: Provider<ObservableDatabase>
  @JvmField val databaseProvider: Provider<ObservableDatabase>
  @JvmField val urlProviderProvider: Provider<UrlProvider>
  @JvmField val userManagerProvider: Provider<UrlProvider>
  @JvmField val userPreferencesManagerProvider: Provider<UserPreferencesManager>
  @JvmField val permissionManagerProvider: Provider<PermissionRepository>
  @JvmField val permissionRepositoryProvider: Provider<PermissionRepository>
  @JvmField val deepLinkRouterProvider: Provider<DeepLinkRouter>
  @JvmField val preferencesHolderProvider: Provider<SharedPreferencesManager>
  @JvmField val preferencesManagerProvider: Provider<SharedPreferencesManager>
  @JvmField val marketingPreferencesHolderProvider: Provider<MarketingPreferencesHolder>
  @JvmField val remoteConfigManagerProvider: Provider<RemoteConfigManager>
  @JvmField val featureFlagsProvider: Provider<RemoteConfigManager>
  @JvmField val cloudPagesManagerProvider: Provider<CloudPagesManager>
  @JvmField val sessionManagerProvider: Provider<SessionManager>
  @JvmField val authenticationManagerProvider: Provider<SessionManager>
  @JvmField val retrofitProvider: Provider<Retrofit>
  @JvmField val packageManagerProvider: Provider<PackageManager>
  @JvmField val environmentManagerProvider: Provider<EnvironmentManager>
  @JvmField val addressRepositoryProvider: Provider<EnvironmentManager>

  /**
   * The parameter order differs from the field order, so callers passing arguments by position
   * must follow this list, with the SdkInitializer first.
   */
  constructor(
    contextModule: SdkInitializer,
    applicationModule: Any,
    fragmentModule: Any,
    userModule: Any,
    activityModule: Any,
    networkModule : Any,
    storeModule: Any
  ) {

    // The module parameters are stored before any provider is created. A SwitchingProvider reads
    // contextModule through this component only when get() runs.
    this.applicationModule = applicationModule
    this.contextModule = contextModule
    this.userModule = userModule
    this.storeModule = storeModule
    this.networkModule = networkModule
    this.activityModule = activityModule
    this.fragmentModule = fragmentModule
    // None of these lines calls get(), so the assignment order need not follow the dependencies.
    // userPreferences (2) happens to precede observableDatabase (1), which needs it. What matters
    // is that every field is set before anything calls get(), because each SwitchingProvider reads
    // its dependencies from these fields at that time.
    this.userPreferences = DoubleCheck.provider(SwitchingProvider(this, 2, 0))
    this.observableDatabase = DoubleCheck.provider(SwitchingProvider(this, 1, 0))
    // The index must name the branch in SwitchingProvider.get that builds this field's type. The
    // cast there is unchecked, so a wrong index shows up as a ClassCastException where the value
    // is used, not here.
    this.analyticsTracker = DoubleCheck.provider(SwitchingProvider(this, 0, 0))
    this.sharedPreferences = DoubleCheck.provider(SwitchingProvider(this, 4, 0))
    this.sharedPreferencesManager = DoubleCheck.provider(SwitchingProvider(this, 3, 0))
    this.marketingPreferencesHolder = DoubleCheck.provider(SwitchingProvider(this, 5, 0))
    this.cloudPagesManager = DoubleCheck.provider(SwitchingProvider(this, 6, 0))
    this.environmentManager = DoubleCheck.provider(SwitchingProvider(this, 7, 0))
    this.urlProvider = DoubleCheck.provider(SwitchingProvider(this, 8, 0))
    this.permissionRepository = DoubleCheck.provider(SwitchingProvider(this, 9, 0))
    // dataStore (11) is assigned before userPreferencesManager (10), which wraps it. The first
    // get() of the manager builds the data store through this field.
    this.dataStore = DoubleCheck.provider(SwitchingProvider(this, 11, 0))
    this.userPreferencesManager = DoubleCheck.provider(SwitchingProvider(this, 10, 0))
    this.deepLinkRouter = DoubleCheck.provider(SwitchingProvider(this, 12, 0))
    this.remoteConfigSettings = DoubleCheck.provider(SwitchingProvider(this, 13, 0))
    this.sessionManager = DoubleCheck.provider(SwitchingProvider(this, 14, 0))
    // The first get() here also builds environmentManager, sharedPreferences,
    // userPreferencesManager and dataStore, because index 15 reads them. The base URL is fixed at
    // that moment.
    this.retrofit = DoubleCheck.provider(SwitchingProvider(this, 15, 0))
    this.remoteConfigManager = DoubleCheck.provider(SwitchingProvider(this, 16, 0))
    this.listenerHolder = DoubleCheck.provider(SwitchingProvider(this, 17, 0))
    this.packageManager = DoubleCheck.provider(SwitchingProvider(this, 18, 0))
    this.userService = DoubleCheck.provider(SwitchingProvider(this, 19, 0))
    // These are assigned in the reverse of their index numbers, following the chain in which
    // authRepository (20) needs accountRepository (21), which needs accountService (22), which
    // needs retrofit.
    this.accountService = DoubleCheck.provider(SwitchingProvider(this, 22, 0))
    this.accountRepository =
      DoubleCheck.provider(SwitchingProvider(this, 21, 0))
    this.authRepository = DoubleCheck.provider(SwitchingProvider(this, 20, 0))
    this.accountSyncUseCase = DoubleCheck.provider(SwitchingProvider(this, 23, 0))
    this.userOrdersRepository =
      DoubleCheck.provider(SwitchingProvider(this, 26, 0))
    // purchaseUseCase (24) needs purchaseRepository (25), which needs userOrdersRepository (26)
    // and observableDatabase. userOrdersRepository in turn needs userService, so one get() on
    // purchaseUseCase can build the whole network stack.
    this.purchaseRepository =
      DoubleCheck.provider(SwitchingProvider(this, 25, 0))
    this.purchaseUseCase =
      DoubleCheck.provider(SwitchingProvider(this, 24, 0))
    this.shopService =
      DoubleCheck.provider(SwitchingProvider(this, 27, 0))
    this.rewardsService =
      DoubleCheck.provider(SwitchingProvider(this, 30, 0))
    // userRepository (28) needs rewardsAccountRepository (29), which needs rewardsService (30).
    // All three are resolved only when get() runs.
    this.rewardsAccountRepository =
      DoubleCheck.provider(SwitchingProvider(this, 29, 0))
    this.userRepository =
      DoubleCheck.provider(SwitchingProvider(this, 28, 0))
    this.applicationService =
      DoubleCheck.provider(SwitchingProvider(this, 31, 0))
    this.storeService =
      DoubleCheck.provider(SwitchingProvider(this, 32, 0))

    // This binding reads rewardsService, cloudPagesManager and observableDatabase, all assigned
    // above.
    this.loadAppDealsUseCase =
      DoubleCheck.provider(SwitchingProvider(this, 33, 0))

    // The injectors' names for the same providers.
    this.analyticsTrackerProvider = analyticsTracker
    // These alias lines must follow the assignments above. Each copies the provider object already
    // stored, so placing one earlier would copy a field that has not been set.
    this.analyticsManagerProvider = analyticsTracker
    this.observableDatabaseProvider = observableDatabase
    this.databaseProvider = observableDatabase
    this.urlProviderProvider = urlProvider
    this.userManagerProvider = urlProvider
    this.userPreferencesManagerProvider = userPreferencesManager
    this.permissionManagerProvider = permissionRepository
    this.permissionRepositoryProvider = permissionRepository
    this.deepLinkRouterProvider = deepLinkRouter
    this.preferencesHolderProvider = sharedPreferencesManager
    this.preferencesManagerProvider = sharedPreferencesManager
    this.marketingPreferencesHolderProvider = marketingPreferencesHolder
    this.remoteConfigManagerProvider = remoteConfigManager
    this.featureFlagsProvider = remoteConfigManager
    this.cloudPagesManagerProvider = cloudPagesManager
    this.sessionManagerProvider = sessionManager
    this.authenticationManagerProvider = sessionManager
    this.retrofitProvider = retrofit
    this.packageManagerProvider = packageManager
    this.environmentManagerProvider = environmentManager
    // environmentManagerProvider and addressRepositoryProvider refer to the same cached
    // EnvironmentManager.
    this.addressRepositoryProvider = environmentManager

  }

    /** Hilt's fragment bases ask whether the getContext() fix is switched off: it is not. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}

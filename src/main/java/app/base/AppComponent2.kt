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
import app.config.UrlProvider
import app.di.NetworkModule
import app.hilt.ComponentEntryPoint
import app.hilt.internal.ComponentBuilder
import app.hilt.manager.ComponentInjector
import app.inbox.CloudPagesManager
import app.marketing.DeepLinkRouter
import app.marketing.MarketingPreferencesHolder
import app.net.RequestHelper
import app.remote.AccountRepository
import app.remote.RewardsAccountRepository
import app.remote.UserOrdersRepository
import app.remoteconfig.ListenerHolder
import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.RemoteConfigSettings
import app.sdk.SdkInitializer
import app.tcf.TcfKeys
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
import dagger.internal.DoubleCheck
import javax.inject.Provider
import purchases.PurchaseRepository
import retrofit2.Retrofit

/**
 * Holds one provider per binding, indexed into the singleton table of SwitchingProvider
 * (providerId 0). A binding is built only when its provider's get() is first called.
 */
class AppComponent2 : ApplicationComponent, ComponentInjector, ComponentBuilder, ComponentEntryPoint {

    val appComponent: AppComponent2 = this
    val applicationModule: RequestHelper
    /**
     * Every Context-based binding reads its context from contextModule, which must hold one before
     * such a binding is requested.
     */
    val contextModule: SdkInitializer
    val userModule: RequestHelper
    val storeModule: RequestHelper
    val networkModule: NetworkModule
    val activityModule: TcfKeys
    val fragmentModule: TcfKeys

   val marketingPreferencesHolder: Provider<MarketingPreferencesHolder>
   val sharedPreferencesManager: Provider<SharedPreferencesManager>
   val userPreferences: Provider<UserPreferences>
   val observableDatabase: Provider<ObservableDatabase>
   val analyticsTracker: Provider<AnalyticsTracker>
   val sharedPreferences: Provider<SharedPreferences>
   val permissionRepository: Provider<PermissionRepository>

  val packageManager: Provider<PackageManager>
  val remoteConfigSettings: Provider<RemoteConfigSettings>
  val retrofit: Provider<Retrofit>
  val sessionManager: Provider<SessionManager>
  val urlProvider: Provider<UrlProvider>
  val environmentManager: Provider<EnvironmentManager>
  val deepLinkRouter: Provider<DeepLinkRouter>
  val cloudPagesManager: Provider<CloudPagesManager>
  val userPreferencesManager: Provider<UserPreferencesManager>
  val dataStore: Provider<DataStore<Preferences>>
  val remoteConfigManager: Provider<RemoteConfigManager>
  val listenerHolder: Provider<ListenerHolder>
  val userService: Provider<UserService>
  val authRepository: Provider<AuthRepository>
  val accountRepository: Provider<AccountRepository>
  val accountService: Provider<AccountService>
  val accountSyncUseCase: Provider<AccountSyncUseCase>
  val purchaseUseCase: Provider<PurchaseUseCase>
  val purchaseRepository: Provider<PurchaseRepository>
  val userOrdersRepository: Provider<UserOrdersRepository>
  val shopService: Provider<ShopService>
  val userRepository: Provider<UserRepositoryApi>
  val rewardsAccountRepository: Provider<RewardsAccountRepository>
  val rewardsService: Provider<RewardsService>
  val applicationService: Provider<ApplicationService>
  val storeService: Provider<StoreService>
  val loadAppDealsUseCase: Provider<LoadAppDealsUseCase>

  constructor(
    contextModule: SdkInitializer,
    applicationModule: RequestHelper,
    fragmentModule: TcfKeys,
    userModule: RequestHelper,
    activityModule: TcfKeys,
    networkModule : NetworkModule,
    storeModule: RequestHelper
  ) {

    this.applicationModule = applicationModule
    this.contextModule = contextModule
    this.userModule = userModule
    this.storeModule = storeModule
    this.networkModule = networkModule
    this.activityModule = activityModule
    this.fragmentModule = fragmentModule
    // The constructor never calls get(), so assignment order here does not decide build order;
    // dependencies resolve through these fields at first use. Each index must match its
    // SwitchingProvider branch, e.g. 2 builds UserPreferences and 11 builds the DataStore.
    this.userPreferences = kotlin.jvm.internal.o_2.c(this, 2)
    this.observableDatabase = kotlin.jvm.internal.o_2.c(this, 1)
    this.analyticsTracker = kotlin.jvm.internal.o_2.c(this, 0)
    this.sharedPreferences = kotlin.jvm.internal.o_2.c(this, 4)
    this.sharedPreferencesManager = kotlin.jvm.internal.o_2.c(this, 3)
    this.marketingPreferencesHolder = kotlin.jvm.internal.o_2.c(this, 5)
    this.cloudPagesManager = kotlin.jvm.internal.o_2.c(this, 6)
    this.environmentManager = kotlin.jvm.internal.o_2.c(this, 7)
    this.urlProvider = kotlin.jvm.internal.o_2.c(this, 8)
    this.permissionRepository = kotlin.jvm.internal.o_2.c(this, 9)
    this.dataStore = kotlin.jvm.internal.o_2.c(this, 11)
    this.userPreferencesManager = kotlin.jvm.internal.o_2.c(this, 10)
    this.deepLinkRouter = kotlin.jvm.internal.o_2.c(this, 12)
    this.remoteConfigSettings = kotlin.jvm.internal.o_2.c(this, 13)
    this.sessionManager = kotlin.jvm.internal.o_2.c(this, 14)
    this.retrofit = kotlin.jvm.internal.o_2.c(this, 15)
    this.remoteConfigManager = kotlin.jvm.internal.o_2.c(this, 16)
    this.listenerHolder = kotlin.jvm.internal.o_2.c(this, 17)
    this.packageManager = kotlin.jvm.internal.o_2.c(this, 18)
    this.userService = kotlin.jvm.internal.o_2.c(this, 19)
    this.accountService = kotlin.jvm.internal.o_2.c(this, 22)
    // DoubleCheck.provider caches the first result under a lock, so each binding wrapped this way
    // is built at most once per component, even across threads.
    this.accountRepository =
      DoubleCheck.provider(SwitchingProvider(this, 21, 0))
    this.authRepository = kotlin.jvm.internal.o_2.c(this, 20)
    this.accountSyncUseCase = kotlin.jvm.internal.o_2.c(this, 23)
    this.userOrdersRepository =
      DoubleCheck.provider(SwitchingProvider(this, 26, 0))
    this.purchaseRepository =
      DoubleCheck.provider(SwitchingProvider(this, 25, 0))
    this.purchaseUseCase =
      DoubleCheck.provider(SwitchingProvider(this, 24, 0))
    this.shopService =
      DoubleCheck.provider(SwitchingProvider(this, 27, 0))
    this.rewardsService =
      DoubleCheck.provider(SwitchingProvider(this, 30, 0))
    this.rewardsAccountRepository =
      DoubleCheck.provider(SwitchingProvider(this, 29, 0))
    this.userRepository =
      DoubleCheck.provider(SwitchingProvider(this, 28, 0))
    this.applicationService =
      DoubleCheck.provider(SwitchingProvider(this, 31, 0))
    this.storeService =
      DoubleCheck.provider(SwitchingProvider(this, 32, 0))

    // Index 33 is the highest singleton branch. A new binding needs both a field here and a branch
    // in SwitchingProvider; an index with no branch throws AssertionError on get().
    this.loadAppDealsUseCase =
      DoubleCheck.provider(SwitchingProvider(this, 33, 0))

  }
}

/*
 * Builds each object of the dependency graph on demand for AppComponent2, choosing the
 * construction code by two numbers. providerId 0 with an index from 0 to 33 selects a singleton
 * binding; any other providerId with an index from 0 to 17 selects a view model. Each branch gets
 * its dependencies by calling get() on the component's DoubleCheck fields, so building one binding
 * can recursively build and cache others. The provider keeps no state of its own, so caching
 * depends on the DoubleCheck that wraps it, and an unwrapped instance builds a new object on every
 * get(). A pair with no branch throws AssertionError carrying the index.
 */
package app.base

import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.account.AccountViewModel
import account.ui.ProfileViewModel
import app.account.address.AddressViewModel
import app.analytics.RewardsViewModel
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.auth.AuthRepository
import app.auth.SessionManager
import app.auth.UserPreferencesManager
import app.auth.UserRepository
import app.auth2.CreatePasswordViewModel
import app.auth2.ForgotPasswordViewModel
import app.config.Environment
import app.config.EnvironmentManager
import app.config.UrlProvider
import app.analytics.AnalyticsWrapper
import app.inbox.CloudPagesManager
import app.listing.viewmodel.DatabaseViewModel
import app.listing.viewmodel.ListingViewModel
import app.login.LoginViewModel
import app.marketing.DeepLinkRouter
import app.marketing.MarketingPreferencesHolder
import app.mystyle.ui.MyStyleViewModel
import app.network.SigningInterceptor
import app.network.WebViewCookieJar
import app.remote.AccountRepository
import app.remote.RewardsAccountRepository
import app.remote.UserOrdersRepository
import app.remoteconfig.DateUtils
import app.remoteconfig.ListenerHolder
import app.remoteconfig.RemoteConfigFetcher
import app.remoteconfig.RemoteConfigSettings
import app.rewards.LegacyRewardsViewModel
import app.shop.ShopViewModel
import app.signin.GoogleSignInManager
import app.signin.SignInViewModel
import app.store.StoreViewModel
import app.usecase.AccountSyncUseCase
import app.usecase.LoadAppDealsUseCase
import app.usecase.PurchaseUseCase
import app.user.UserViewModel
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.service.ApplicationService
import com.seldevik.android.service.RewardsService
import com.seldevik.android.service.ShopService
import com.seldevik.android.service.StoreService
import com.seldevik.android.service.UserService
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.OkHttpClient
import purchases.PurchaseRepository
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import signup.SignUpViewModel

/**
 * Creates the binding selected by [index].
 *
 * A [providerId] of 0 selects the singleton bindings, any other value a view model.
 **/
class SwitchingProvider<T: Any>(
  val component: AppComponent2,
  val index : Int,
  val providerId: Int)
  : Provider<T> {

  /**
   * The when yields Any, and erasure leaves the cast to T unchecked at runtime. The caller's T
   * must match the type the index builds, or a ClassCastException appears where the result is
   * first used as T.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    // Only 0 is tested here, so a providerId of 1, 2 or -5 all reach the view-model branch.
    return when (providerId) {
      // Singleton bindings
      0 ->
        when (index) {
          // analyticsTracker
          0 -> {
            // requireNotNull throws IllegalArgumentException when the SdkInitializer has no
            // context, and then no tracker is built.
            val context = requireNotNull(component.contextModule.context)
            // Getting the database first builds userPreferences and observableDatabase if neither
            // was requested before, since index 1 reads index 2.
            val database = component.observableDatabase.get()
            AnalyticsTracker(
              CrashReporter(),
              AnalyticsWrapper(FirebaseAnalytics.getInstance(context), 18),
              database,
            )
          }
          // observableDatabase
          1 -> ObservableDatabase(component.userPreferences
            .get(),
          )
          // userPreferences
          2 -> UserPreferences(
            requireNotNull(component.contextModule
              .context),
          )
          // sharedPreferencesManager
          3 -> SharedPreferencesManager(component.sharedPreferences.get())
          // sharedPreferences
          4 -> {
            val context = requireNotNull(component.contextModule.context)
            // The file is named after the package and opened with mode 0, which is
            // Context.MODE_PRIVATE. Because this binding is cached, every binding that reads it,
            // directly or through sharedPreferencesManager, shares this one instance.
            context.getSharedPreferences(context.packageName, 0)
          }
          // marketingPreferencesHolder
          5 -> MarketingPreferencesHolder(component.sharedPreferencesManager.get())
          // cloudPagesManager
          6 -> CloudPagesManager()
          // environmentManager
          7 -> {
            // Reading this first builds the shared preferences binding (4) if it was not built
            // yet.
            val preferences: SharedPreferences = component.sharedPreferences.get()
            val environmentManager = EnvironmentManager()
            var environment = Environment.PROD
            try {
              val name = preferences.getString("PREF_ENVIRONMENT", "PROD")
              // valueOf matches exact, case-sensitive constant names. If getString returns null,
              // the !! throws, and the catch below handles both cases the same way.
              environment = Environment.valueOf(name!!)
            } catch (ignored: Throwable) {
              // A missing or unknown stored value keeps PROD
            }
            // PREF_ENVIRONMENT is read only when this binding is first built. The result is
            // cached, so this provider never reads the preference again for the life of the
            // component.
            environmentManager.environment = environment
            environmentManager
          }
          // urlProvider
          8 -> UrlProvider(component.environmentManager.get())
          // permissionRepository
          9 -> PermissionRepository()
          // userPreferencesManager
          10 -> UserPreferencesManager(component.dataStore
            .get())
          // dataStore
          11 -> {
            // requireNotNull fails here before the data store is created if the context is
            // missing. The DoubleCheck around this provider keeps the file to one active
            // DataStore, which DataStore requires.
            val context = requireNotNull(component.contextModule.context)
            // The file of UserPreferencesManager's two flags (update required, show update).
            PreferenceDataStoreFactory.create(produceFile = { context.preferencesDataStoreFile("user_preferences") })
          }
          // deepLinkRouter
          12 -> DeepLinkRouter(component.urlProvider.get())
          // remoteConfigSettings
          13 -> RemoteConfigSettings()
          // sessionManager
          14 -> SessionManager(
            component.observableDatabase
            .get(),
            component.sharedPreferencesManager.get(),
          )
          // retrofit
          15 -> {
            // Both managers come from the component's cached bindings, so the interceptor shares
            // its environment and preferences with every other consumer of these managers.
            val environmentManager = component.environmentManager.get()
            val userPreferencesManager = component.userPreferencesManager.get()
            // The client waits up to 20 seconds to connect and 30 seconds each to read and write.
            // The signing interceptor sees every request made through it.
            val builder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(20L, unit)
            builder.readTimeout(30L, unit)
            builder.writeTimeout(30L, unit)
            builder.addInterceptor(SigningInterceptor(environmentManager, userPreferencesManager))
            // Retrofit's builder rejects a base URL whose path does not end in a slash, so one is
            // appended to what baseUrl() returns. The URL is taken once, here, and stays fixed for
            // this Retrofit.
            val baseUrl = environmentManager.baseUrl() + "/"
            builder.cookieJar(WebViewCookieJar())
            // Calls subscribe on the io scheduler unless a caller picks another scheduler;
            // bodies are mapped with Gson.
            // Callbacks run on the main thread, as Retrofit's Android platform does on a device.
            Retrofit.Builder().client(builder.build()).baseUrl(baseUrl)
              .callbackExecutor(ContextCompat.getMainExecutor(requireNotNull(component.contextModule.context)))
              .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
              .addConverterFactory(GsonConverterFactory.create()).build()
          }
          // remoteConfigManager
          16 -> RemoteConfigFetcher()
          // listenerHolder
          17 -> ListenerHolder()
          // packageManager
          18 -> requireNotNull(component.contextModule.context).packageManager
          // userService
          19 -> component.retrofit.get().create(UserService::class.java)
          // authRepository
          20 -> AuthRepository(component.accountRepository
            .get(),
            component.sessionManager.get())
          // accountRepository
          21 -> AccountRepository(component.accountService
            .get())
          // accountService
          22 -> component.retrofit.get().create(AccountService::class.java)
          // accountSyncUseCase
          23 -> {
            // Getting userService first builds Retrofit, and with it the environment and data
            // store bindings, if no earlier get() has done so.
            val userService = component.userService.get()
            AccountSyncUseCase(component.observableDatabase.get(), userService)
          }
          // purchaseUseCase
          24 -> PurchaseUseCase(component.purchaseRepository
            .get())
          // purchaseRepository
          25 -> PurchaseRepository(
            component.userOrdersRepository
            .get(),
            component.observableDatabase.get(),
          )
          // userOrdersRepository
          26 -> UserOrdersRepository(component.userService
            .get())
          // shopService
          27 -> component.retrofit.get().create(ShopService::class.java)
          // userRepository
          28 -> UserRepository(component.rewardsAccountRepository
            .get(),
            component.observableDatabase.get())
          // rewardsAccountRepository
          29 -> RewardsAccountRepository(
            component.rewardsService
            .get(),
          )
          // rewardsService
          30 -> component.retrofit.get().create(RewardsService::class.java)
          // applicationService
          31 -> component.retrofit.get().create(ApplicationService::class.java)
          // storeService
          32 -> component.retrofit.get().create(StoreService::class.java)
          // loadAppDealsUseCase
          33 -> LoadAppDealsUseCase(
            component.rewardsService.get(),
            component.cloudPagesManager.get(),
            component.observableDatabase.get(),
          )

          else -> throw AssertionError(index)
        }
      // ViewModels
      else ->
        when (index) {
          // ViewModels:: UserViewModel
          0 -> {
            // Every view-model branch builds a fresh object on each call. Its arguments are the
            // component's cached singletons, so separate view models share one database, one set
            // of services and one tracker.
            val userService = component.userService.get()
            UserViewModel(component.observableDatabase.get(), userService, component.rewardsService.get())
          }
          // ViewModels:: AddressViewModel
          1 -> AddressViewModel(
            component.observableDatabase.get(), component.userService.get(),
          )
          // ViewModels:: AccountViewModel
          2 -> AccountViewModel(component.authRepository.get(),component.analyticsTracker.get())
          // ViewModels:: LoginViewModel
          3 -> LoginViewModel(component.authRepository.get())
          // ViewModels:: ProfileViewModel
          4 -> ProfileViewModel(
            component.observableDatabase.get(), component.userService.get(),
            component.sessionManager.get(), component.analyticsTracker.get(),
          )
          // ViewModels:: CreatePasswordViewModel
          5 -> CreatePasswordViewModel(component.authRepository.get(),component.analyticsTracker.get())
          // ViewModels:: ForgotPasswordViewModel
          6 -> ForgotPasswordViewModel(component.authRepository.get(),component.analyticsTracker.get())
          // ViewModels:: GoogleSignInManager
          7 -> GoogleSignInManager(
            component.environmentManager.get(), component.sessionManager.get(),
            component.remoteConfigManager.get(), component.analyticsTracker.get(),component.userService.get(),
          )
          // ViewModels:: MyStyleViewModel
          8 -> MyStyleViewModel(component.observableDatabase.get(),component.accountService.get())
          // ViewModels:: LegacyRewardsViewModel
          9 -> LegacyRewardsViewModel(
            component.accountSyncUseCase.get(),
            component.observableDatabase.get(),
          )
          // ViewModels:: DatabaseViewModel
          10 -> DatabaseViewModel(
            component.observableDatabase.get(),
            component.analyticsTracker.get(),
          )
          // ViewModels:: ListingViewModel
          11 -> ListingViewModel(
            component.purchaseUseCase.get(),
            component.analyticsTracker.get(),
          )
          // ViewModels:: ShopViewModel
          12 -> ShopViewModel(
            component.remoteConfigManager.get(),
            component.urlProvider.get(),
            component.sharedPreferencesManager.get(),
            component.sessionManager.get(),
            component.shopService.get(),
            component.analyticsTracker.get(),
          )
          // ViewModels:: SignInViewModel
          13 -> SignInViewModel(component.authRepository.get(),component.analyticsTracker.get(),component.sessionManager.get())
          // ViewModels:: SignUpViewModel
          14 -> SignUpViewModel(
            component.authRepository.get(),
            component.userRepository.get(),
            component.analyticsTracker.get(),
          )
          // ViewModels:: AppVersionViewModel
          15 -> AppVersionViewModel(
            component.applicationService.get(),
            component.remoteConfigManager.get(),
            component.observableDatabase.get(),
          )
          // ViewModels:: StoreViewModel
          16 -> StoreViewModel(
            component.storeService.get(),
            DateUtils(),
            component.sharedPreferencesManager.get(),
          )
          // ViewModels:: RewardsViewModel
          17 -> RewardsViewModel(
            component.observableDatabase.get(),
            component.userService.get(),
            component.rewardsService.get(),
            component.accountSyncUseCase.get(),
            component.loadAppDealsUseCase.get(),
          )
          else -> throw AssertionError(index)
        }
    } as T
  }
}

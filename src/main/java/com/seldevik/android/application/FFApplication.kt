/*
 * Sets up the app's outside services when Android creates the application, then hands
 * dependency-injection components to screens. onCreate runs in a fixed order. It first does the
 * base setup and loads the Places key from manifest meta-data. It then starts Adobe Mobile Core
 * with an app ID chosen by environment and registers its extensions. Next it configures Salesforce
 * Marketing Cloud and requests the SDK to wire up push registration and the inbox, installs a
 * global RxJava error handler, and starts Koin fresh. The Koin modules and the lazily built
 * MiddleComponent both wrap the same generated AppComponent2.
 */
package com.seldevik.android.application

import android.content.pm.PackageManager
import android.util.Log
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.base.BaseApplication
import app.base.PushRegistrationListener
import app.base.SharedPreferencesManager
import app.config.Environment
import app.config.EnvironmentManager
import app.inbox.CloudPagesManager
import app.marketing.CallbackHandler
import app.marketing.DispatchingFunction
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.analytics.internal.AnalyticsExtension
import com.adobe.marketing.mobile.assurance.internal.AssuranceExtension
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import com.adobe.marketing.mobile.lifecycle.LifecycleExtension
import com.google.android.libraries.places.api.Places
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import app.base.AppComponent2
import com.seldevik.android.application.injection.ActivityComponent
import com.seldevik.android.application.injection.MiddleComponent
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

open class FFApplication : BaseApplication(), AppComponent {

    /**
     * Final, so subclasses cannot change this startup order. environmentManager and
     * cloudPagesManager are read inside this method, so injection must have set them by then, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    final override fun onCreate() {
        super.onCreate()

        // initialize the Places API with the key from the manifest meta-data
        if (!Places.isInitialized()) {
            val context = applicationContext
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val apiKey = applicationInfo.metaData?.get("com.google.android.geo.API_KEY").toString()
            Places.initialize(context, apiKey)
        }

        // Mobile Core needs the Application before configureWithAppID and registerExtensions
        // below.
        MobileCore.setApplication(this)

        // start adobe
        val appId: String = when (environmentManager.environment) {
            // DEV and UAT each get their own ID; any other environment, for example PROD, falls to
            // the else branch.
            Environment.DEV -> {
                "ADOBE_LAUNCH_APP_ID_DEV"
            }
            Environment.UAT -> {
                "ADOBE_LAUNCH_APP_ID_UAT"
            }
            else -> {
                "ADOBE_LAUNCH_APP_ID_PROD"
            }
        }
        MobileCore.configureWithAppID(appId)

        // register the extensions, the configuration extension first
        MobileCore.registerExtensions(
            listOf(
                ConfigurationExtension::class.java,
                LifecycleExtension::class.java,
                AssuranceExtension::class.java,
                AnalyticsExtension::class.java,
                IdentityExtension::class.java
            )
        ) { Log.d("FFApplication", "Adobe extensions registered") }

        // ECID
        Identity.getExperienceCloudId { ecid -> Log.d("FFApplication", "getExperienceCloudId : $ecid") }

        // Passed to CallbackHandler when the SDK is requested below.
        val pushRegListener = PushRegistrationListener(this)

        val builder =
            MarketingCloudConfig.builder().apply {
                // The ID, access token, sender ID and MID identify the Marketing Cloud app; inbox,
                // analytics and PI analytics are switched on.
                setApplicationId("MC_APPLICATION_ID")
                setAccessToken("MC_ACCESS_TOKEN")
                setSenderId("FCM_SENDER_ID")
                setMid("MC_MID")
                setMarketingCloudServerUrl("https://mc-tenant.example/")
                setNotificationCustomizationOptions(
                    NotificationCustomizationOptions.create(R.drawable.notifications_icon)
                )
                setInboxEnabled(true)
                setAnalyticsEnabled(true)
                setPiAnalyticsEnabled(true)
            }

        // The push config is built from the builder above; both requestSdk calls come after
        // configure, so they ask for the SDK this call has configured.
        SFMCSdk.configure(
            this,
            SFMCSdkModuleConfig.Builder().apply {
                // Since this includes PushModule we'll set the config using the PushModuleConfiguration Builder
                setPushModuleConfig(builder.build(this@FFApplication))
            }.build(),
            DispatchingFunction(0)
        )

        SFMCSdk.requestSdk(CallbackHandler(0, this, pushRegListener))

        SFMCSdk.requestSdk { it.mp(app.inbox.InboxRefreshReadyListener(cloudPagesManager)) }

        // install the global handler: undelivered RxJava errors are reported, not thrown.
        RxJavaPlugins.setErrorHandler { CrashReporter.recordError(exception = it) }

        // Koin serves the Koin-era screens' view models from this application's component.
        stopKoin()
        // startKoin throws when Koin is already running, so stopKoin above first clears any
        // earlier instance.
        startKoin {
            androidContext(this@FFApplication)
            // The generated component must be an AppComponent2, or this cast throws
            // ClassCastException; MiddleComponent wraps the same object.
            modules(koinEraModule(generatedComponent() as AppComponent2))
        }
    }

    /** The middle-era screens' component, over this application's component. */
    private val middleComponent by lazy { MiddleComponent(generatedComponent() as AppComponent2) }

    /**
     * lazy builds MiddleComponent on the first call, and every later call returns that same
     * instance.
     */
    override fun getComponent(): ActivityComponent = middleComponent

    @Inject
    lateinit var observableDatabase: ObservableDatabase

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var environmentManager: EnvironmentManager

    @Inject
    lateinit var settingsStore: AnalyticsTracker

    @Inject
    lateinit var cloudPagesManager: CloudPagesManager

    /** The middle-era screens' name for [getComponent]. */
    fun activityComponent(): ActivityComponent = component
}

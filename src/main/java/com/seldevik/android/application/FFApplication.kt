package com.seldevik.android.application

import analytics.AnalyticsWrapper
import analytics.ExtensionRegistry
import android.content.pm.PackageManager
import app.analytics2.AnalyticsTracker
import app.base.BaseApplication
import app.base.PushRegistrationListener
import app.marketing.CallbackHandler
import app.marketing.DispatchingFunction
import app.inbox.CloudPagesManager
import app.dispatch2.Helpers
import app.dispatch2.ListExtensionsKt
import com.adobe.marketing.mobile.analytics.internal.AnalyticsExtension
import com.adobe.marketing.mobile.assurance.internal.AssuranceExtension
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import com.adobe.marketing.mobile.lifecycle.LifecycleExtension
import com.bumptech.glide.c_2
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.google.android.gms.internal.measurement.Y1_2
import com.google.android.libraries.places.internal.zznb
import com.google.firebase.messaging.d_2
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import concurrency.CoroutineLauncher
import dispatch.AnalyticsDispatcher
import environment.Environment
import environment.EnvironmentManager
import app.events2.AppLifecycleHolder
import app.events2.ExtensionLoadJob
import eventhub.IdentityEvent
import events.AnalyticsEvent
import app.analytics.TaggedCallback
import geo.GeoApiInitializer
import hooks.LifecycleCallbacks
import plugins.PluginHooks
import prefs.PreferencesHolder
import app.assurance.TaskCompletion
import account.ui.SwitchRunnable
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject

open class FFApplication : BaseApplication() {

    final override fun onCreate() {
        super.onCreate()

        // initialize the geo API with the key from the manifest meta-data
        if (!GeoApiInitializer.isInitialized()) {
            val context = applicationContext
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // A missing meta-data bundle or key becomes the text "null" here, not a null key.
            val apiKey = applicationInfo.metaData?.get("com.google.android.geo.API_KEY").toString()
            // Only Error and RuntimeException are caught, and both are rethrown after the call, so
            // a failed initialization still aborts startup.
            try {
                GeoApiInitializer.initialize(context, apiKey)
            } catch (e: Error) {
                zznb.b(e)
                throw e
            } catch (e: RuntimeException) {
                zznb.b(e)
                throw e
            }
        }

        registerActivityLifecycleCallbacks(LifecycleCallbacks(this, 2))

        AnalyticsDispatcher.initialize(this)

        c_2.b_4 = 4

        // start adobe
        val appId: String = when (environmentManager.environment) {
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

        val eventData = HashMap<String, Any?>()
        // The app ID is carried under the "config.appId" key, and setEventData runs before build
        // so the built event includes it.
        eventData["config.appId"] = appId
        val configureEvent = AnalyticsEvent(
            "Configure with App ID",
            "com.adobe.eventType.configuration",
            "com.adobe.eventSource.requestContent",
            null
        )
        configureEvent.setEventData(eventData)
        AnalyticsDispatcher.dispatchEvent(configureEvent.build())

        // register the extensions together with the configuration extension
        val extensions = ListExtensionsKt.listOf(
            LifecycleExtension::class.java,
            AssuranceExtension::class.java,
            AnalyticsExtension::class.java,
            IdentityExtension::class.java
        )
        val registrationCallback = d_2(19)
        val eventHub = AppLifecycleHolder.instance
        // If this flag is unset, registration is only logged, never retried or thrown, and none of
        // the extensions load in this process.
        if (!eventHub.applicationSet.get()) {
            c_2.g("Failed to registerExtensions - setApplication not called")
        } else {
            // ConfigurationExtension comes first, with the listed extensions appended after it.
            val extensionClasses = Y1_2.k(ConfigurationExtension::class.java)
            extensionClasses.addAll(Helpers.toList(extensions))
            val loadJob = ExtensionLoadJob(eventHub, extensionClasses, registrationCallback, null)
            // The load job runs in the event hub's scope, so onCreate returns without waiting for
            // the extensions.
            CoroutineLauncher.launch(eventHub.scope, null, null, loadJob, 3)
        }

        // ECID
        val ecidCallback = AnalyticsWrapper(this, 17)
        c_2.p("getExperienceCloudId : Processing the request to get ECID.")
        val ecidResponse = TaggedCallback(ecidCallback, 15)
        val identityEvent = IdentityEvent()
        identityEvent.name = "IdentityRequestIdentity"
        // Every request gets a fresh random identifier.
        identityEvent.uniqueIdentifier = UUID.randomUUID().toString()
        identityEvent.type = "com.adobe.eventType.identity"
        identityEvent.source = "com.adobe.eventSource.requestIdentity"
        identityEvent.data = null
        identityEvent.mask = null
        identityEvent.parentId = null
        // A timestamp that is already set is kept; only the default 0 is replaced.
        if (identityEvent.timestamp == 0L) {
            identityEvent.timestamp = System.currentTimeMillis()
        }
        val completion = TaskCompletion(20, ecidCallback, ecidResponse)
        val registry = ExtensionRegistry.instance
        registry.executor().submit(SwitchRunnable(identityEvent, registry, completion, 10))
        registry.dispatch(identityEvent)
        c_2.p(
            "createIdentityRequestWithOneTimeCallbackWithCallbackParam : Identity request event has been added to the event hub : %s",
            identityEvent
        )

        val pushRegListener = PushRegistrationListener(this)

        val builder =
            MarketingCloudConfig.builder().apply {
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

        SFMCSdk.configure(
            this,
            SFMCSdkModuleConfig.Builder().apply {
                // Since this includes PushModule we'll set the config using the PushModuleConfiguration Builder
                setPushModuleConfig(builder.build(this@FFApplication))
            }.build(),
            CallbackHandler(0)
        )

        SFMCSdk.requestSdk(DispatchingFunction(0, this, pushRegListener))

        SFMCSdk.requestSdk(TaggedCallback(cloudPagesManager, 23))

        // install the global handler
        val handler = androidx.compose.ui.text.font.b_2(15)
        // This replaces whatever handler PluginHooks held before.
        PluginHooks.handler = androidx.work.impl.c_2(handler, 23)
    }

    /**
     * environmentManager and cloudPagesManager are read during onCreate. They must be assigned by
     * then, because reading an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var database: ObservableDatabase

    @Inject
    lateinit var preferenceStore: PreferencesHolder

    @Inject
    lateinit var environmentManager: EnvironmentManager

    @Inject
    lateinit var settingsStore: AnalyticsTracker

    @Inject
    lateinit var cloudPagesManager: CloudPagesManager
}

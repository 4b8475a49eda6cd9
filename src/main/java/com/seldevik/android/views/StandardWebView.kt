/*
 * Sets up a WebView whose constructor pulls its dependencies from a lazily created generated
 * component, enables JavaScript, DOM storage and geolocation, and installs ShopWebViewClient,
 * ShopChromeClient and a bridge named MobileApp. Hosts then attach a JavaScript handler, a weakly
 * held client listener and, optionally, an analytics bridge. Detaching from the window drops the
 * handler. In layout-editor preview (isInEditMode) none of this setup runs, so the lateinit fields
 * stay unset there.
 */
package com.seldevik.android.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.webkit.WebView
import app.analytics2.AnalyticsTracker
import app.base.PermissionRepository
import app.base.ViewModelComponent
import dagger.hilt.internal.GeneratedComponentManager
import app.config.EnvironmentManager
import app.hilt.FragmentComponentManager
import app.marketing.DeepLinkRouter
import com.seldevik.android.views.JSApi.JavaScriptHandler
import app.ui.web.ShopChromeClient
import app.ui.web.ShopWebViewClient
import app.ui.web.ShopHost
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import java.lang.ref.WeakReference

@SuppressLint("SetJavaScriptEnabled")
class StandardWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs), GeneratedComponentManager<Any> {
    internal var initialized = false
    private var componentHolder: FragmentComponentManager? = null
    private val jsApi: JSApi
    private lateinit var mWebViewClient: ShopWebViewClient
    lateinit var permissionManager: PermissionRepository
    lateinit var packageManager: PackageManager
    lateinit var environmentManager: EnvironmentManager
    lateinit var observableDatabase: ObservableDatabase
    lateinit var analyticsManager: AnalyticsTracker
    lateinit var redirectRouter: DeepLinkRouter

    init {
        // Injects the dependencies from the generated view component
        if (!isInEditMode && !initialized) {
            initialized = true
            // Reading generatedComponent() creates the FragmentComponentManager on first access, so
            // the injection depends on it.
            val helper = generatedComponent() as ViewModelComponent
            val appComponent = helper.appComponent
            permissionManager = appComponent.permissionRepositoryProvider.get()
            environmentManager = appComponent.addressRepositoryProvider.get()
            observableDatabase = appComponent.observableDatabaseProvider.get()
            packageManager = appComponent.packageManagerProvider.get()
            analyticsManager = appComponent.analyticsTrackerProvider.get()
            redirectRouter = appComponent.deepLinkRouterProvider.get()
        }

        this.jsApi = JSApi()
        if (!isInEditMode) {
            settings.run {
                this.javaScriptEnabled = true
                domStorageEnabled = true
                setGeolocationEnabled(true)
                javaScriptCanOpenWindowsAutomatically = true
                // Appends the environment's suffix after the WebView's default user agent, so the
                // stock string stays at the front.
                userAgentString += " ${environmentManager.userAgentSuffix()}"
            }
            // mWebViewClient is assigned only here, so setWebViewClientListener throws
            // UninitializedPropertyAccessException in edit mode.
            mWebViewClient = ShopWebViewClient(context, environmentManager, observableDatabase, packageManager, analyticsManager, redirectRouter)
            setWebViewClient(mWebViewClient)
            webChromeClient = ShopChromeClient(context, permissionManager)
            // Page scripts reach jsApi as window.MobileApp. The object lives as long as this view,
            // while its handler is swapped through setJavaScriptHandler.
            addJavascriptInterface(jsApi, "MobileApp")
        }
    }

    /**
     * Creates the FragmentComponentManager on the first call and reuses that same manager on every
     * later call.
     */
    override fun generatedComponent(): Any {
        if (this.componentHolder == null) {
            this.componentHolder = FragmentComponentManager(this)
        }
        return this.componentHolder!!.generatedComponent()
    }

    override fun onDetachedFromWindow() {
        // Drops the handler so the bridge no longer references the host's handler once the view
        // leaves the window.
        jsApi.setJavaScriptHandler(null)
        super.onDetachedFromWindow()
    }

    fun setJavaScriptHandler(handler: JavaScriptHandler?) {
        jsApi.setJavaScriptHandler(handler)
    }

    fun setWebViewClientListener(webViewClientListener: ShopHost) {
        // Held weakly, so the client does not keep the host alive.
        mWebViewClient.fragmentRef = WeakReference(webViewClientListener)
    }

    /**
     * Each call registers a new JSAnalyticsApi under MobileAppAnalytics, which replaces any
     * earlier object registered under that name.
     */
    fun setJavaScriptAnalyticsDelegate(delegate: JSAnalyticsApi.WebAnalyticsDelegate) = addJavascriptInterface(JSAnalyticsApi(delegate), "MobileAppAnalytics")
}

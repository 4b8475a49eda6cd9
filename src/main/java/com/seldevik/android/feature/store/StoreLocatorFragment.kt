/*
 * Shows a store locator web page in a StandardWebView inside a swipe-to-refresh layout. On its
 * first call, loadStore loads the default store URL unless the activity intent carries
 * EXTRA_OPEN_STORE. Both loadStore and onNewIntent pass intents to handleStoreIntent, which opens
 * the named store and strips the extra from the activity intent. The refresh spinner follows the
 * web client callbacks: showLoading turns it on and onPageFinished turns it off. Back presses step
 * through the web history before falling through.
 */
package com.seldevik.android.feature.store

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.seldevik.android.R
import com.seldevik.android.application.AppComponent
import app.analytics2.AnalyticsTracker
import com.seldevik.android.application.navigation.BaseNavigationFragment
import com.seldevik.android.data.account.profile.CertificateRepository
import com.seldevik.android.service.StoreService
import app.config.UrlProvider
import com.seldevik.android.views.StandardWebView
import com.seldevik.android.views.WebViewClientListener
import javax.inject.Inject

/**
 * Class extending BaseNavigationFragment to display store locator screen.
 */
class StoreLocatorFragment : BaseNavigationFragment(), WebViewClientListener {

    @Inject
    lateinit var urlProvider: UrlProvider

    @Inject
    lateinit var navigator: AnalyticsTracker

    @Inject
    lateinit var storeFinder: CertificateRepository

    @Inject
    lateinit var storeService: StoreService

    @BindView(R.id.webview)
    lateinit var webView: StandardWebView

    @BindView(R.id.refresh)
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Set after the first loadStore call, so later calls skip the default-URL load and keep the
     * page that is showing.
     */
    private var initialized: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.store_locator_screen, container, false)
        webView = view.findViewById(R.id.webview)
        refreshLayout = view.findViewById(R.id.refresh)
        webView.setWebViewClientListener(this)
        // add swipe to refresh
        refreshLayout.setOnRefreshListener {
            // Reloads whatever page the web view is showing now, not the default store URL.
            webView.loadUrl(webView.url)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity?.application as AppComponent).component.inject(this)
    }

    override fun loadStore() {
        if (!initialized) {
            val data = activity?.intent
            // When the extra is present, the default load is skipped because handleStoreIntent
            // below loads the store page, so only one load is issued. With no activity intent,
            // nothing is loaded here.
            if (data != null && !data.hasExtra("EXTRA_OPEN_STORE")) {
                //update the web view with the right URL
                webView.loadUrl(urlProvider.buildUrl(urlProvider.storeUrl, true))
            }
        }
        handleStoreIntent(activity?.intent)
        initialized = true
    }

    override fun onNewIntent(intent: Intent) {
        handleStoreIntent(intent)
    }

    override fun reloadUrl() {
        super.reloadUrl()
        webView.loadUrl(urlProvider.buildUrl(urlProvider.storeUrl, true))
    }

    private fun handleStoreIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val extraOpenStore = intent.getStringExtra("EXTRA_OPEN_STORE")
        if (!extraOpenStore.isNullOrEmpty()) {
            // With an extra of "42", the URL becomes storeUrl followed by "#store=42".
            webView.loadUrl("${urlProvider.storeUrl}#store=$extraOpenStore")
            // The extra is removed from the activity intent so a later loadStore call does not
            // reopen the same store.
            activity?.intent?.removeExtra("EXTRA_OPEN_STORE")
        }
    }

    override fun handleBackPressed(): Boolean {
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            // Returning true tells the caller that web history consumed the back press.
            return true
        }
        return false
    }

    override fun showLoading() {
        refreshLayout.isRefreshing = true
    }

    override fun onPageFinished(view: WebView?) {
        refreshLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageError() {}
}

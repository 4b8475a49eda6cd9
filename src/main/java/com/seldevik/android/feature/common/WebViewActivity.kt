/*
 * Picks the static page from the intent extra, falling back to FAQ when the extra is missing or
 * not a StaticPage, sets the title from it and loads its URL built from urlProvider.
 * createWebViewIntent is the matching way to start it with a page.
 */
package com.seldevik.android.feature.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview.StaticPage
import com.seldevik.android.R

/**
 * Shows one of the storefront's static pages (FAQ, terms, privacy) inside the app.
 */
open class WebViewActivity : WebViewHiltActivity() {

    /** Pending answer of a page's file chooser; the activity result delivers it once. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        webView = findViewById<WebView>(R.id.web_view)!!
        // A plain WebViewClient makes link taps load inside this WebView instead of being handed
        // to another app.
        webView.webViewClient = WebViewClient()
        val page = intent.getSerializableExtra(EXTRA_SCREEN) as? StaticPage ?: StaticPage.FAQ
        title = getString(page.titleRes)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        webView.loadUrl(page.url(urlProvider))
    }

    /**
     * Up simply finishes, returning to whatever screen started this one.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EXTRA_SCREEN = "extra.screen"

        @JvmStatic
        fun createWebViewIntent(context: Context, page: StaticPage): Intent =
            Intent(context, WebViewActivity::class.java).putExtra(EXTRA_SCREEN, page)
    }
}

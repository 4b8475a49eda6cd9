package com.seldevik.android.views

import android.webkit.WebView
import app.ui.web.ShopHost

/** A screen that hosts a [StandardWebView] and hears when its page is in or failed. */
interface WebViewClientListener : ShopHost {
    fun onPageFinished(view: WebView?)

    fun onPageError()

    /** The page's data is in: the same as a finished page. */
    override fun onDataRefresh() = onPageFinished(null)
}

package com.seldevik.android.views

import android.webkit.JavascriptInterface

/** The page's analytics calls: each tracked event goes to the screen's delegate. */
class JSAnalyticsApi(private val delegate: WebAnalyticsDelegate) {
    @JavascriptInterface
    fun trackEvent(category: String?, label: String?) = delegate.trackEvent(category, label)

    interface WebAnalyticsDelegate {
        fun trackEvent(category: String?, label: String?)
    }
}

/*
 * Reads the message from the launching intent's EXTRA_MODEL, keeps it in dealLink, and fills the
 * title, web page and button from it in onCreate. actionClick passes the button to a
 * ClickDispatcher. Any part of the message may be absent, and the matching view then shows
 * nothing.
 */
package com.seldevik.android.feature.messages

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import app.signin.InjectedScreenActivity
import app.inbox.DealLink
import app.rewards.ClickDispatcher
import butterknife.ButterKnife
import com.seldevik.android.R
import app.marketing.DeepLinkRouter

/** One inbox message: its cloud page, and a call to action routed through DeepLinkRouter. */
class MarketingMessageActivity : InjectedScreenActivity(13) {
    lateinit var deepLinkRouter: DeepLinkRouter
    var dealLink: DealLink? = null

    /** The router the call to action goes through. */
    val redirectRouter: DeepLinkRouter get() = deepLinkRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketing_message)
        ButterKnife.bind(this)
        // A missing extra gives null. The title and button text are then emptied and the button is
        // hidden.
        val link = intent.getSerializableExtra("EXTRA_MODEL") as DealLink?
        dealLink = link
        findViewById<TextView>(R.id.message_marketing_title).text = link?.title
        // A missing or empty page URL leaves the web view unloaded.
        link?.pageUrl?.takeIf { it.isNotEmpty() }?.let { findViewById<WebView>(R.id.message_marketing_page).loadUrl(it) }
        val button = findViewById<Button>(R.id.message_marketing_button)
        button.text = link?.actionText
        // The button shows only when the message has a url, but its text is set either way.
        button.visibility = if (link?.url.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun actionClick() {
        ClickDispatcher(this, 13).onClick(findViewById(R.id.message_marketing_button))
    }
}

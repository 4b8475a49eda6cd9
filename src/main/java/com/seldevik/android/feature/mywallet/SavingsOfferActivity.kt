/*
 * onCreate binds the layout with ButterKnife, stores the DealLink from the intent and fills the
 * title and image. It hides the action button when the link has no url and the see-details view
 * when it has no disclaimer. actionClick and seeDetailsClick each build a
 * SavingsOfferClickListener for this activity and fire it with the matching view.
 */
package com.seldevik.android.feature.mywallet

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.inbox.DealLink
import app.marketing.DeepLinkRouter
import app.rewards2.SavingsOfferActivityBase
import app.rewards2.SavingsOfferClickListener
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.seldevik.android.R

/**
 * An extra-savings deal without a coupon code (EXTRA_MODEL, a cloud-page DealLink): title, image,
 * "shop now" through DeepLinkRouter and "see details" (SavingsOfferClickListener 0 and 1). Views
 * and clicks from SavingsOfferActivity_ViewBinding.
 */
class SavingsOfferActivity : SavingsOfferActivityBase() {
    lateinit var deepLinkRouter: DeepLinkRouter
    var dealLink: DealLink? = null

    /** The router "shop now" goes through. */
    val redirectRouter: DeepLinkRouter get() = deepLinkRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_savings_offer)
        ButterKnife.bind(this)
        // A missing extra yields null, and every later line tolerates it: the texts become null,
        // no image loads, and both the button and see-details are hidden.
        val link = intent.getSerializableExtra("EXTRA_MODEL") as DealLink?
        dealLink = link
        title = link?.title
        findViewById<TextView>(R.id.savings_offer_title).text = link?.title
        // Glide runs only for a non-empty image url; otherwise the image view keeps whatever the
        // layout gives it.
        link?.imageUrl?.takeIf { it.isNotEmpty() }?.let { Glide.with(this).load(it).into(findViewById<ImageView>(R.id.savings_offer_image)) }
        val button = findViewById<Button>(R.id.savings_offer_button)
        button.text = link?.actionText
        // An empty or null url hides the button, so "shop now" never appears without a
        // destination; for example, url "" gives GONE.
        button.visibility = if (link?.url.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.savings_offer_see_details).visibility = if (link?.disclaimer.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Builds a new listener on each call, passing the button as the clicked view.
     */
    fun actionClick() = SavingsOfferClickListener(this, 0).onClick(findViewById(R.id.savings_offer_button))

    fun seeDetailsClick() = SavingsOfferClickListener(this, 1).onClick(findViewById(R.id.savings_offer_see_details))
}

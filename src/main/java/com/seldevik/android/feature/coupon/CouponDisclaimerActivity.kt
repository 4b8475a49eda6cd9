package com.seldevik.android.feature.coupon

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics2.AnalyticsEvent2
import app.coupon.CouponModel
import app.coupon.DisclaimerSpan
import app.signin.InjectedScreenActivity
import app.webview.StaticPage
import butterknife.ButterKnife
import com.seldevik.android.R

/**
 * A coupon's terms (EXTRA_COUPON, EXTRA_EXPIRATION_DATE, "is.extra.savings"): its promo code and
 * disclaimer, with an exclusions link (DisclaimerSpan 0). Views by the ids of
 * CouponDisclaimerActivity_ViewBinding.
 */
class CouponDisclaimerActivity : InjectedScreenActivity(11) {
    lateinit var couponDisclaimer: TextView
    lateinit var promoCodeView: TextView
    lateinit var promoDescription: TextView
    lateinit var promoCodeContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_disclaimer)
        ButterKnife.bind(this)
        setTitle(R.string.coupon_terms_title)
        val coupon = intent.getParcelableExtra<CouponModel>("EXTRA_COUPON")
        val promoCode = coupon?.promoCode
        // A coupon without a promo code (in-store only) shows no code section.
        if (promoCode.isNullOrEmpty()) {
            promoCodeContainer.visibility = View.GONE
        } else {
            promoDescription.setText(R.string.disclaimer_promo_code)
            promoCodeView.text = promoCode
        }
        val link = getString(R.string.coupon_disclaimer_exclusions)
        val text = SpannableStringBuilder(coupon?.disclaimer.orEmpty()).append("\n\n")
        text.append(link, DisclaimerSpan(this, 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        couponDisclaimer.apply {
            this.text = text
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /** The exclusions link: tracked as its screen, then the shop's help pages list them. */
    fun handleLinkClick(event: AnalyticsEvent2) {
        analyticsManager.trackScreen(event.stateName, null)
        openWebViewScreen(StaticPage.FAQ)
    }
}

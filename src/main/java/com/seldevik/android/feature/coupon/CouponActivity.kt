/*
 * Reads the coupon from the launching intent and the member from the local database, and fills the
 * bound views once in onCreate. The two click methods each build a new CouponClickListener and
 * pass it the tapped view. Every property getter reads its source again on each access, so nothing
 * about the coupon or the user is cached in the activity. ButterKnife.bind has to follow
 * setContentView and come before any view field is used, because the lateinit fields are only set
 * there.
 */
package com.seldevik.android.feature.coupon

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics2.AnalyticsTracker
import app.config.UrlProvider
import app.coupon.CouponClickListener
import app.coupon.CouponModel
import app.helpers.CommonHelpers
import app.signin.InjectedScreenActivity
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.views.BarcodeView

/**
 * One offer or extra-savings coupon (EXTRA_COUPON, "is.extra.savings"): image, expiry, promo code
 * and barcode, the member's number; "apply" hands the code to the shop (CouponClickListener 0 ->
 * DialogClickHandler 5, result of request 555), "details" opens CouponDisclaimerActivity. Views
 * and clicks from CouponActivity_ViewBinding.
 */
class CouponActivity : InjectedScreenActivity(10) {
    lateinit var imageView: ImageView
    lateinit var expirationView: TextView
    lateinit var couponCodeView: TextView
    internal lateinit var couponBarcodeView: BarcodeView
    lateinit var barcodeContainer: View
    lateinit var applyButton: Button
    lateinit var couponDetailsButton: TextView
    lateinit var memberNumberBarcodeContainer: RelativeLayout
    internal lateinit var memberNumberBarcode: BarcodeView
    lateinit var memberNumber: TextView

    /**
     * Parsed from the intent on each access. It is null when the extra is absent, and then
     * onCreate leaves every coupon view as the layout has it.
     */
    val coupon: CouponModel? get() = intent.getParcelableExtra("EXTRA_COUPON")
    val rewardModel: CouponModel? get() = coupon
    val isSavingsPromo: Boolean get() = intent.getBooleanExtra("is.extra.savings", false)
    val savingsCoupon: Boolean get() = isSavingsPromo
    val expirationDate: String? get() = coupon?.expirationDate
    /**
     * Each read is a new database fetch. onCreate reads it only once.
     */
    val user: User? get() = observableDatabase.fetchUser()

    fun analyticsTracker(): AnalyticsTracker = analyticsManager

    fun shopConfig(): UrlProvider = urlProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)
        ButterKnife.bind(this)
        coupon?.let {
            it.imageUrl?.let { url -> Glide.with(this).load(url).into(imageView) }
            // The stored timestamp, in the first pattern, is shown in month/day/year form inside
            // the expiry text.
            expirationView.text = getString(R.string.victories_redeem_expires,
                CommonHelpers.reformatDate(it.expirationDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"))
            couponCodeView.text = getString(R.string.coupon_promo_code, it.promoCode)
            // A null or empty barcode hides the whole container, so no blank code is drawn.
            if (it.barcode.isNullOrEmpty()) {
                barcodeContainer.visibility = View.GONE
            } else {
                couponBarcodeView.setBarcode(it.barcode, false)
            }
        }
        // With no stored user, or a user with no member number, the member barcode and number keep
        // their layout defaults.
        user?.memberNumber?.let {
            memberNumberBarcode.setBarcode(it, false)
            memberNumber.text = getString(R.string.coupon_member_number, it)
        }
    }

    /** "Apply": asks first, then DialogClickHandler 5 hands the code to the shop. */
    fun applyCoupon() {
        // A new listener is built on every tap, and the apply button is passed as the clicked
        // view.
        CouponClickListener(this, 0).onClick(applyButton)
    }

    /** "Details": tracked, then the coupon's terms in CouponDisclaimerActivity. */
    fun showDetails() {
        CouponClickListener(this, 1).onClick(couponDetailsButton)
    }
}

package com.seldevik.android.feature.coupon

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.analytics2.AnalyticsTracker
import app.config.UrlProvider
import app.coupon.CouponClickListener
import app.coupon.CouponModel
import app.helpers.CommonHelpers
import app.signin.InjectedScreenActivity
import com.bumptech.glide.Glide
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.views.BarcodeView

/**
 * One offer or extra-savings coupon (EXTRA_COUPON, "is.extra.savings"): image, expiry, promo code
 * and barcode, the member's number; "apply" hands the code to the shop (CouponClickListener 0 ->
 * DialogClickHandler 5, result of request 555), "details" opens CouponDisclaimerActivity. Views
 * by the ids of CouponActivity_ViewBinding.
 */
class CouponActivity : InjectedScreenActivity(10) {
    val coupon: CouponModel? get() = intent.getParcelableExtra("EXTRA_COUPON")
    val rewardModel: CouponModel? get() = coupon
    val isSavingsPromo: Boolean get() = intent.getBooleanExtra("is.extra.savings", false)
    val savingsCoupon: Boolean get() = isSavingsPromo
    val expirationDate: String? get() = coupon?.expirationDate
    val user: User? get() = observableDatabase.fetchUser()

    fun analyticsTracker(): AnalyticsTracker = analyticsManager

    fun shopConfig(): UrlProvider = urlProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)
        coupon?.let {
            it.imageUrl?.let { url -> Glide.with(this).load(url).into(findViewById<ImageView>(R.id.coupon_image)) }
            findViewById<TextView>(R.id.coupon_expire).text = getString(R.string.victories_redeem_expires,
                CommonHelpers.reformatDate(it.expirationDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"))
            findViewById<TextView>(R.id.coupon_code).text = getString(R.string.coupon_promo_code, it.promoCode)
            if (it.barcode.isNullOrEmpty()) {
                findViewById<View>(R.id.coupon_coupon_code_container).visibility = View.GONE
            } else {
                findViewById<BarcodeView>(R.id.coupon_barcode).setBarcode(it.barcode, false)
            }
        }
        user?.memberNumber?.let {
            findViewById<BarcodeView>(R.id.coupon_member_number_barcode).setBarcode(it, false)
            findViewById<TextView>(R.id.coupon_member_number).text = getString(R.string.coupon_member_number, it)
        }
        findViewById<Button>(R.id.coupon_apply).setOnClickListener(CouponClickListener(this, 0))
        findViewById<TextView>(R.id.coupon_details).setOnClickListener(CouponClickListener(this, 1))
    }
}

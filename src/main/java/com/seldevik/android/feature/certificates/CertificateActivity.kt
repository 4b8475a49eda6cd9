/*
 * Fills the certificate screen once, in onCreate, from two values read on demand: the parcelable
 * certificate from the launching intent and the user row from observableDatabase. Missing data
 * leaves views untouched: without a certificate the cash title, image, barcode, id and expiry stay
 * empty, and without a member number the member barcode and text stay empty. The view fields start
 * null and are filled by ButterKnife.bind, which is why every use is null-safe.
 */
package com.seldevik.android.feature.certificates

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import account.ui.DialogClickHandler
import app.certificates.Certificate
import app.config.UrlProvider
import app.helpers.CommonHelpers
import app.signin.InjectedScreenActivity
import app.util.CommonUtils
import butterknife.ButterKnife
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.views.BarcodeView

/**
 * One reward-cash certificate (EXTRA_CERTIFICATE): its amount, code and barcode, expiry, the
 * member's number and barcode; "apply to cart" hands the code to the shop (DialogClickHandler 4,
 * result of request 444), terms open CertificateDisclaimerActivity. Views from
 * CertificateActivity_ViewBinding.
 */
class CertificateActivity : InjectedScreenActivity(7) {
    @JvmField internal var certificateBarcode: BarcodeView? = null
    @JvmField internal var memberBarcode: BarcodeView? = null
    @JvmField var memberNumberView: TextView? = null
    @JvmField var cashTitle: TextView? = null
    @JvmField var certificateExpire: TextView? = null
    @JvmField var certificateIdView: TextView? = null
    @JvmField var termsButton: TextView? = null
    @JvmField var certificateImage: ImageView? = null

    /**
     * A getter, not a stored value: each access re-reads the intent extra, so showTerms forwards
     * whatever the intent still carries, null included.
     */
    val certificate: Certificate? get() = intent.getParcelableExtra("EXTRA_CERTIFICATE")
    /**
     * Also a getter, so each read queries the database again; onCreate reads it once.
     */
    val user: User? get() = observableDatabase.fetchUser()

    fun shopConfig(): UrlProvider = urlProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certificate)
        // Must follow setContentView, since binding looks the views up in the content just set.
        ButterKnife.bind(this)
        certificate?.let {
            cashTitle?.text = getString(R.string.certificate_cash_title, it.cashAmount)
            certificateImage?.setImageResource(CommonUtils.getRewardCashDrawable(it.cashAmount))
            certificateBarcode?.setBarcode(it.code, false)
            certificateIdView?.text = getString(R.string.certificate_id, it.code)
            // The expiration date is parsed with the first pattern and rewritten as month/day/year
            // for display.
            certificateExpire?.text = getString(R.string.victories_redeem_expires,
                CommonHelpers.reformatDate(it.expirationDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"))
        }
        user?.memberNumber?.let {
            memberBarcode?.setBarcode(it, false)
            memberNumberView?.text = getString(R.string.certificate_member, it)
        }
    }

    fun showTerms() {
        startActivity(Intent(this, CertificateDisclaimerActivity::class.java).putExtra("EXTRA_CERTIFICATE", certificate))
    }

    /** Asks first; on continue DialogClickHandler 4 returns the shop page with the code. */
    fun handleShopButton() {
        AlertDialog.Builder(this)
            .setTitle(R.string.shop_now)
            .setMessage(R.string.shop_now_message_certificate)
            .setPositiveButton(R.string.continue_text, DialogClickHandler(this, 4))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}

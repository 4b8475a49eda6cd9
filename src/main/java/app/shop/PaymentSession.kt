package app.shop

import android.content.Intent
import android.net.Uri
import com.braintreepayments.api.datacollector.DataCollector
import com.braintreepayments.api.googlepay.GooglePayClient as PaymentClient
import com.braintreepayments.api.venmo.VenmoClient
import androidx.fragment.app.Fragment
import org.json.JSONObject

/**
 * Braintree payments of the shop's web checkout: Google Pay and Venmo (with the device data sent
 * along). Its R8-merged twin, Google Maps' SupportMapFragment delegate, is not part of the app.
 */
class PaymentSession(
    fragment: Fragment,
    authorization: String,
    returnUrl: String,
    val callback: ShopResultConsumer
) {
    /** Builds the Google Pay request from the page's JSON and the page's result from the payment. */
    val googlePayHelper = GooglePayRequest()
    val paymentProfileParser = PaymentProfileParser

    // The clients exist only when the fragment has a context. Otherwise they stay null.
    var googlePayClient: PaymentClient? = null
    var venmoClient: VenmoClient? = null
    var dataCollector: DataCollector? = null

    /** The device data collected for the Venmo checkout. */
    var deviceData: String? = null

    init {
        fragment.context?.let { context ->
            googlePayClient = PaymentClient(context, authorization)
            dataCollector = DataCollector(context, authorization)
            venmoClient = VenmoClient(context, authorization, Uri.parse(returnUrl))
        }
    }

    /**
     * The page's processed Google Pay payment: its order confirmation page, relative ones under
     * the site's confirmation path.
     */
    fun processGooglePayPayment(json: String, baseUrl: String, confirmationPath: String): String =
        parseConfirmationUrl(json, baseUrl, baseUrl.trimEnd('/') + confirmationPath)

    /** Completes the Venmo app switch of [pendingRequest] and hands the tokenized account on. */
    fun handleVenmoReturn(pendingRequest: String, returnIntent: Intent, onResult: ShopResultConsumer) {
        val client = venmoClient ?: return
        client.handleReturnToApp(pendingRequest, returnIntent) { nonce, error ->
            onResult.invoke(
                if (nonce != null) {
                    VenmoSuccessResult(
                        JSONObject()
                            .put("paymentMethodNonce", nonce.string)
                            .put("username", nonce.username)
                            .put("deviceData", deviceData)
                    )
                } else {
                    VenmoErrorResult(error ?: Exception("Venmo returned no payment"))
                }
            )
        }
    }

    companion object {
        @JvmStatic
        fun parseConfirmationUrl(json: String, baseUrl: String, confirmationUrl: String): String {
            val args = JSONObject(json).getJSONObject("data")

            val data = if (args.getBoolean("Success") && !args.isNull("OrderConfirmationPageUrl")) {
                args
            } else {
                null
            }

            if (data != null) {
                var url: String? = data.getString("OrderConfirmationPageUrl")
                if (url != null) {
                    if (!url.startsWith(baseUrl)) {
                        url = confirmationUrl + url
                    }
                    if (url != null) {
                        return url
                    }
                }
            }

            return ""
        }
    }
}

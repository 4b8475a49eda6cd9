package v3

import app.config.UrlProvider
import app.shop.IgnoringValueCallback
import com.seldevik.android.views.StandardWebView
import org.json.JSONObject

/**
 * Drives the Google Pay checkout of the review-order screen in its hidden cart page: each step runs
 * the page's checkout script with the Google Pay data, and the page answers through the web view's
 * JavaScript handler (payment readiness, transaction info, order result).
 */
class GooglePayBridge(private val webView: StandardWebView, val urlProvider: UrlProvider) {
    fun initialize(googleAccountId: String?) = run("mobileAppGooglePayInitialize", JSONObject().put("GoogleAccountId", googleAccountId ?: ""))

    fun updateShippingAddress(shippingAddress: JSONObject, shippingMethodId: String) =
        run("mobileAppGooglePayUpdateShipping", JSONObject().put("ShippingAddress", shippingAddress).put("ShippingOption", shippingMethodId))

    fun submitFullPayment(tokenizationData: JSONObject, billingAddress: JSONObject, shippingAddress: JSONObject, shippingMethodId: String?, phoneNumber: String?, emailAddress: String?) =
        run("mobileAppGooglePayProcessPayment", payment(tokenizationData, billingAddress, phoneNumber, emailAddress).put("ShippingAddress", shippingAddress).put("ShippingOption", shippingMethodId))

    fun submitPickupPayment(tokenizationData: JSONObject, billingAddress: JSONObject, phoneNumber: String?, emailAddress: String?) =
        run("mobileAppGooglePayProcessPayment", payment(tokenizationData, billingAddress, phoneNumber, emailAddress))

    private fun payment(token: JSONObject, billing: JSONObject, phone: String?, email: String?) =
        JSONObject().put("PaymentToken", token.toString()).put("BillingAddress", billing).put("PhoneNumber", phone).put("EmailAddress", email)

    private fun run(function: String, data: JSONObject) = webView.evaluateJavascript("window.$function($data)", IgnoringValueCallback())
}

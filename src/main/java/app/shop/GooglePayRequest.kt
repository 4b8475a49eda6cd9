/*
 * Connects a checkout page's JSON to the Braintree Google Pay client. startPaymentRequest parses
 * the page's PaymentRequest object, keeps it in paymentRequest and asks the client for payment.
 * createPaymentResult later turns the returned card nonce into the result JSON and reads
 * paymentRequest again to decide on shipping. Because paymentRequest is lateinit,
 * createPaymentResult throws if startPaymentRequest has not run first. Shipping fields appear only
 * when IsShippingRequired is true.
 */
package app.shop

import app.googlepay.GooglePayPaymentRequest
import app.googlepay.GooglePayShippingAddressParameters
import com.braintreepayments.api.core.PostalAddress
import com.braintreepayments.api.googlepay.GooglePayBillingAddressFormat as BillingAddressFormat
import com.braintreepayments.api.googlepay.GooglePayCardNonce as PaymentRequestNonce
import com.braintreepayments.api.googlepay.GooglePayClient as PaymentClient
import com.braintreepayments.api.googlepay.GooglePayListener
import com.braintreepayments.api.googlepay.GooglePayTotalPriceStatus as PriceStatus
import org.json.JSONObject

class GooglePayRequest {

    lateinit var paymentRequest: JSONObject

    /**
     * PaymentToken holds the nonce object as a string, such as {"paymentMethodNonce":"..."}, not
     * as a nested object; a null phone leaves out the PhoneNumber key, because put with a null
     * value removes the mapping.
     */
    fun createPaymentResult(request: PaymentRequestNonce): SuccessResult {
        val response: PaymentRequestNonce = request

        val paymentMethod: JSONObject = JSONObject().apply {
            put("paymentMethodNonce", response.string)
        }

        val billingAddressJson: JSONObject = addressToJson(response.billingAddress)
        val phone: String? = response.billingAddress.phoneNumber

        var shippingMethod: String? = null
        var shippingAddressJson: JSONObject? = null

        val shippingRequired = paymentRequest.getBoolean("IsShippingRequired")

        if (shippingRequired) {
            // The Id of the first listed shipping method is taken as the shipping option.
            shippingMethod = paymentRequest
                .getJSONArray("ShippingMethods")
                .optJSONObject(0)
                .getString("Id")

            shippingAddressJson = addressToJson(response.shippingAddress)
        }

        val paymentResult: JSONObject = JSONObject().apply {
            put("PaymentToken", paymentMethod.toString())
            put("BillingAddress", billingAddressJson)
            put("PhoneNumber", phone)
            put("EmailAddress", response.email)

            if (shippingMethod != null) {
                put("ShippingOption", shippingMethod)
            }

            if (shippingAddressJson != null) {
                put("ShippingAddress", shippingAddressJson)
            }
        }

        // shippingMethod is also returned separately and is null whenever shipping is not
        // required.
        return SuccessResult(paymentResult, shippingMethod)
    }

    fun startPaymentRequest(callbackHandler: GooglePayListener, paymentClient: PaymentClient?, jsonData: String) {
        // The input must look like {"data":{"PaymentRequest":{...}}}, or JSONException is thrown.
        // The field is set before the client check, so it holds a value even when no request is
        // sent.
        paymentRequest = JSONObject(jsonData)
                            .getJSONObject("data")
                            .getJSONObject("PaymentRequest")

        val shippingRequired = paymentRequest.getBoolean("IsShippingRequired")

        // With no client, no payment sheet is requested and the handler is never called.
        if (paymentClient == null) {
            return
        }

        // The positional values set defaults; the properties assigned just after it overwrite the
        // matching ones.
        val request: GooglePayPaymentRequest = GooglePayPaymentRequest(
            "USD",
            "1.00",
            PriceStatus.TOTAL_PRICE_STATUS_ESTIMATED,
            false,
            false,
            false,
            BillingAddressFormat.MIN,
            false,
            null,
            false,
            true,
            null,
            null,
            null,
            true,
            null,
            HashMap<String, Boolean>(),
            HashMap<String, String>(),
            HashMap<String, ArrayList<String>>(),
            HashMap<String, String>()
        )

        request.isEmailRequired = true
        // Email is always required, while phone and shipping address are required only when the
        // page needs shipping.
        request.isPhoneNumberRequired = shippingRequired
        request.shippingAddressParameters = GooglePayShippingAddressParameters(
            listOf("US"),
            true
        )
        request.isAllowPrepaidCards = true
        request.isShippingAddressRequired = shippingRequired
        request.billingAddressFormat = BillingAddressFormat.FULL

        // The Braintree client shows the Google Pay sheet and tokenizes the card the user picks;
        // its result reaches the handler.
        paymentClient.requestPayment(request, callbackHandler)
    }

    companion object {
        @JvmStatic
        fun addressToJson(address: PostalAddress): JSONObject {
            return JSONObject().apply {
                put("address1", address.address1)
                put("address2", address.address2)
                put("administrativeArea", address.administrativeArea)
                put("countryCode", address.countryCode)
                put("locality", address.locality)
                put("name", address.name)
                put("phoneNumber", address.phoneNumber)
                put("postalCode", address.postalCode)
                put("sortingCode", address.sortingCode)
            }
        }
    }
}

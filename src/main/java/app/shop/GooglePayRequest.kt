package app.shop

import app.googlepay.BillingAddressFormat
import app.googlepay.GooglePayFailure
import app.googlepay.GooglePayPaymentRequest
import app.googlepay.GooglePayShippingAddressParameters
import app.googlepay.PaymentClient
import app.googlepay.PaymentRequestNonce
import app.googlepay.PriceStatus
import app.marketing.CallbackHandler
import app.onetrust.consent.ApiException
import app.onetrust.consent.Callback2
import app.onetrust.consent.PaymentApiClient
import app.onetrust.consent.PaymentMethodRequest
import app.onetrust.consent.PostalAddress
import com.braintreepayments.api.googlepay.GooglePayActivity
import com.seldevik.android.R
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import org.json.JSONObject
import java.util.UUID

/**
 * Keeps the PaymentRequest JSON from startPaymentRequest. createPaymentResult reads it, so it must
 * run afterwards, or the lateinit access throws.
 */
class GooglePayRequest {

    lateinit var paymentRequest: JSONObject

    fun createPaymentResult(request: PaymentMethodRequest): SuccessResult {
        // Any other PaymentMethodRequest subtype throws ClassCastException here.
        val response: PaymentRequestNonce = request as PaymentRequestNonce

        val paymentMethod: JSONObject = JSONObject().apply {
            put("paymentMethodNonce", response.paymentMethodNonce)
        }

        val billingAddressJson: JSONObject = addressToJson(response.billingAddress)
        val phone: String? = response.billingAddress.phoneNumber

        var shippingMethod: String? = null
        var shippingAddressJson: JSONObject? = null

        val shippingRequired = paymentRequest.getBoolean("IsShippingRequired")

        if (shippingRequired) {
            // Only the first listed shipping method is used, so the array must not be empty.
            shippingMethod = paymentRequest
                .getJSONArray("ShippingMethods")
                .optJSONObject(0)
                .getString("Id")

            shippingAddressJson = addressToJson(response.shippingAddress)
        }

        val paymentResult: JSONObject = JSONObject().apply {
            // The nonce object is stored as JSON text, not as a nested object.
            put("PaymentToken", paymentMethod.toString())
            put("BillingAddress", billingAddressJson)
            // org.json removes the key when put is given null, so a missing phone or email leaves
            // no key at all.
            put("PhoneNumber", phone)
            put("EmailAddress", response.emailAddress)

            if (shippingMethod != null) {
                put("ShippingOption", shippingMethod)
            }

            if (shippingAddressJson != null) {
                put("ShippingAddress", shippingAddressJson)
            }
        }

        return SuccessResult(paymentResult, shippingMethod)
    }

    fun startPaymentRequest(callbackHandler: CallbackHandler, paymentClient: PaymentClient?, jsonData: String) {
        // This is stored before the client null check, so createPaymentResult still finds it when
        // no client is given. It throws JSONException if data.PaymentRequest is absent.
        paymentRequest = JSONObject(jsonData)
                            .getJSONObject("data")
                            .getJSONObject("PaymentRequest")

        val shippingRequired = paymentRequest.getBoolean("IsShippingRequired")

        if (paymentClient == null) {
            return
        }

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
        // A phone number is required only when shipping is required.
        request.isPhoneNumberRequired = shippingRequired
        request.shippingAddressParameters = GooglePayShippingAddressParameters(
            listOf("US"),
            true
        )
        request.isAllowPrepaidCards = true
        request.isShippingAddressRequired = true
        request.billingAddressFormat = BillingAddressFormat.FULL

        val paymentState = paymentClient.paymentState

        // A UUID with its dashes removed gives 32 hex characters.
        paymentState.requestId = UUID.randomUUID().toString().replace("-", "")

        val apiClient = paymentClient.apiClient
        PaymentApiClient.sendEvent(apiClient, "google-pay:payment-request:started")

        // look up GooglePayActivity among the activities declared in the manifest
        val context = apiClient.config.applicationContext
        var activityInfo: ActivityInfo? = null
        // If the package lookup fails, activityInfo stays null and the check below reports
        // failure.
        try {
            val activities = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities
            if (activities != null) {
                for (info in activities) {
                    if (info.name == GooglePayActivity::class.java.name) {
                        activityInfo = info
                        break
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }

        // The request is not executed unless the manifest declares GooglePayActivity with this
        // exact theme. Otherwise the handler gets error code 2 and a failed event is sent.
        if (activityInfo == null || activityInfo.themeResource != R.style.bt_transparent_activity) {
            callbackHandler.onResult(GooglePayFailure(ApiException("GooglePayActivity was not found in the Android manifest, or did not have a theme of R.style.bt_transparent_activity", 2)))
            PaymentApiClient.sendEvent(apiClient, "google-pay:payment-request:failed")
            return
        }

        apiClient.execute(
            Callback2(paymentClient, request, callbackHandler, 1)
        )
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

/*
 * Builds a Venmo request from a JSON payment profile string, taking the usage mode and profile id
 * from it and always turning vaulting off.
 */
package app.shop

import com.braintreepayments.api.venmo.VenmoPaymentMethodUsage
import com.braintreepayments.api.venmo.VenmoRequest
import org.json.JSONObject

object PaymentProfileParser {
    fun parsePaymentProfile(jsonResponse: String): VenmoRequest {
        // Throws JSONException on malformed JSON, and getString below also throws when a key is
        // missing.
        val jsonObject = JSONObject(jsonResponse)
        var paymentMethod: VenmoPaymentMethodUsage = VenmoPaymentMethodUsage.SINGLE_USE

        // Only "multi_use" selects multi use, any other value is single use
        if (jsonObject.getString("paymentMethodUsage") == "multi_use") {
            paymentMethod = VenmoPaymentMethodUsage.MULTI_USE
        }

        val paymentSelection = VenmoRequest(
            paymentMethod, null, false, null, null, false, false,
            null, null, null, null, null, false
        )

        paymentSelection.profileId = jsonObject.getString("profileId")
        paymentSelection.shouldVault = false

        return paymentSelection
    }
}

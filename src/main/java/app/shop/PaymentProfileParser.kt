package app.shop

import com.braintreepayments.api.venmo.VenmoPaymentMethodUsage as n_2
import com.braintreepayments.api.venmo.VenmoRequest as s_2
import org.json.JSONObject

object PaymentProfileParser {
    fun parsePaymentProfile(jsonResponse: String): s_2 {
        // Malformed JSON throws JSONException to the caller. getString also throws if a key is
        // missing, so paymentMethodUsage and profileId are both required.
        val jsonObject = JSONObject(jsonResponse)
        var paymentMethod: n_2 = n_2.SINGLE_USE

        // Only "multi_use" selects multi use, any other value is single use
        if (jsonObject.getString("paymentMethodUsage") == "multi_use") {
            paymentMethod = n_2.MULTI_USE
        }

        val paymentSelection = s_2(
            paymentMethod, null, false, null, null, false, false,
            null, null, null, null, null, false
        )

        paymentSelection.profileId = jsonObject.getString("profileId")
        paymentSelection.shouldVault = false

        return paymentSelection
    }
}

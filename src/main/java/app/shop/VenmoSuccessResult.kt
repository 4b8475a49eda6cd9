package app.shop

import org.json.JSONObject

// Venmo payment data to pass to the web page
data class VenmoSuccessResult(
    val paymentJs: JSONObject
) : VenmoResult() {
    /**
     * Overrides the generated toString. The label is "Success", and the payment JSON is printed in
     * full.
     */
    override fun toString(): String = "Success(paymentJs=$paymentJs)"
}

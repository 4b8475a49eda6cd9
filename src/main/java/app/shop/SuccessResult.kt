/*
 * Successful payment result that holds the page's payment JSON and an optional shipping method. In
 * hashCode, a null shippingMethod adds 0 before the payment JSON's hash.
 */
package app.shop

import org.json.JSONObject

data class SuccessResult(@JvmField val paymentJs: JSONObject, @JvmField val shippingMethod: String?) : PaymentResult() {
    override fun hashCode(): Int {
        var result = shippingMethod?.hashCode() ?: 0
        result = 31 * result + paymentJs.hashCode()
        return result
    }

    override fun toString(): String {
        return "Success(shippingMethod=" + shippingMethod + ", paymentJs=" + paymentJs + ")"
    }
}

/*
 * Failed payment result with an optional exception, printed as Error(error=...).
 */
package app.shop

data class ErrorResult2(@JvmField val exception: Exception?) : PaymentResult() {
    override fun toString(): String {
        return "Error(error=" + exception + ")"
    }
}

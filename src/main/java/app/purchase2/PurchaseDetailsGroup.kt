/*
 * Holds one shipment's tracking number, tracking link and item count.
 */
package app.purchase2

data class PurchaseDetailsGroup(
    val shippingTrackingNumber: String,
    val shippingTrackingUrl: String,
    val itemCount: Int
)

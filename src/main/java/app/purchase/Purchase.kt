/*
 * Immutable record of one purchase: identifiers, date and fulfilment details as strings, nullable
 * money amounts, and its line items.
 */
package app.purchase

/**
 * Each cost field is a nullable Double, so a missing amount stays distinct from zero.
 */
data class Purchase(
    val id: String,
    val purchaseNumber: String,
    val purchaseType: OrderType,
    val purchaseDate: String,
    val isStorePickupOnly: Boolean,
    val shippingAddress: String,
    val shippingMethod: String,
    val storeLocationName: String,
    val pickupStoreAddress: String,
    val pickupStoreName: String,
    val subtotal: Double?,
    val tax: Double?,
    val discount: Double?,
    val tip: Double?,
    val shippingCost: Double?,
    val totalCost: Double?,
    val shippingProtectionAmount: Double?,
    val showProtectionLink: Boolean,
    val items: List<PurchaseItem>,
)

/*
 * Immutable record of one purchased item, with product details, a raw price beside its
 * preformatted text, and status flags.
 */
package app.purchase

/**
 * Tracking, image and return fields may be null; price is always set.
 */
data class PurchaseItem (
     val productId: Int,
     val brand: String,
     val model: String,
     val color: String,
     val size: String,
     val price: Double,
     val formattedPrice: String,
     val status: String,
     val isAReturn: Boolean,
     val imageUrl: String?,
     val isInStorePickup: Boolean,
     val shippingTrackingNumber: String?,
     val shippingTrackingUrl: String?,
     val returnUkid: String?,
)

/*
 * Holds one product's listing data, which can be changed in place: identity, price, savings,
 * rating and flags, plus its color variants.
 */
package app.shop

/**
 * The case-0 handler in CallbackDispatcher indexes colors by position and navigates to that
 * entry's productId.
 */
data class ProductModel(
    var productId: String?,
    var brand: String?,
    var name: String?,
    var price: String?,
    var previousPrice: String?,
    var amountSaved: String?,
    var percentSaved: Int,
    var mapPolicy: String?,
    var isPriceHidden: Boolean,
    var numberOfReviews: Int,
    var starRating: Double,
    var isClearance: Boolean,
    var isOnlyAtStore: Boolean,
    var colorDisplayName: String?,
    val colors: ArrayList<ProductColorModel>,
    var selectedColor: ProductColorModel?
)

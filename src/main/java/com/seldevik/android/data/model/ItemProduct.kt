/*
 * Holds one product's catalog fields as a plain data class, with prices and the Is-prefixed fields
 * kept as strings.
 */
package com.seldevik.android.data.model

/**
 * AvailableSizes is the only var, so it alone can change after construction; omitted Price becomes
 * "0.00", ProductId "0", and Brand and Description empty strings.
 */
data class ItemProduct(
    var AvailableSizes: String? = null,
    val Brand: String = "",
    val Color: String? = null,
    val Description: String = "",
    val Discount: String? = null,
    val DiscountPercent: String? = null,
    val DisplayName: String? = null,
    val ImageUrl: String? = null,
    val IsActive: String? = null,
    val IsClearance: String? = null,
    val IsDiscountEligible: String? = null,
    val IsNewArrival: String? = null,
    val IsOnSale: String? = null,
    val MapPolicy: String? = null,
    val Name: String? = null,
    val Price: String = "0.00",
    val ProductGroupId: String? = null,
    val ProductId: String = "0",
    val RetailPrice: String? = null,
    val SalePrice: String? = null,
    val Size: ProductSize? = null,
)

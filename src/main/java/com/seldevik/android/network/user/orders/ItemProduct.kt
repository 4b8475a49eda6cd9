/*
 * Holds one order item's product data as strings, except Size. Every property has a default, so an
 * instance can be built with no arguments.
 */
package com.seldevik.android.network.user.orders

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
    val Size: ProductSize? = null
)

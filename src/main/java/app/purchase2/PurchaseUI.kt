/*
 * Carries one order's display data: its number, type, store and date, shipping or pickup details
 * with their show flags, money amounts as strings, and item lists.
 */
package app.purchase2

import app.purchase.OrderType

data class PurchaseUI(
    val purchaseNumber: String,
    val type: OrderType,
    val storeName: String?,
    val purchaseDate: String,
    val showShipping: Boolean,
    val shippingAddress: String,
    val shippingMethod: String,
    val showStore: Boolean,
    val pickupStoreAddress: String,
    val pickupStoreName: String,
    val subtotal: String,
    val tax: String,
    val discount: String,
    val tip: String,
    val shippingCost: String,
    val totalCost: String,
    val shippingProtectionAmount: String,
    val showProtectionLink: Boolean,
    val items: List<*>,
    val groupedItems: ArrayList<*>
)

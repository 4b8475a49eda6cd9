/*
 * Holds one order as parsed from JSON through Gson: identifiers, status, store details, a date
 * string, nested billing and shipping, and its items.
 */
package com.seldevik.android.network.user.orders

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Unannotated properties use their own capitalized names as JSON keys, while annotated ones read
 * the key given, so "Items" fills items.
 */
data class Order constructor(
    var Id: String = "",
    val OrderNumber: String? = null,
    val OriginalOrderNumber: String? = null,
    val Status: String? = null,
    val TransactionType: String? = null,
    val OrderType: String? = null,
    val OrderSubType: String? = null,
    val StoreName: String? = null,
    val StoreNumber: String? = null,
    val StoreLocationName: String? = null,
    val Date: String = "",
    @field:JsonField("Billing") val orderBilling: OrderBilling? = null,
    @field:JsonField("Shipping") val orderShipping: OrderShipping? = null,
    @field:JsonField("Items") val items: List<OrderItem>? = ArrayList(),
    @field:JsonField("ExistsInCrm") val existsInCrm: Boolean = false,
    @field:JsonField("IsStorePickupOnly") val isStorePickupOnly: Boolean = false,
    @field:JsonField("DeliveryTip") val deliveryTip: Double?
)

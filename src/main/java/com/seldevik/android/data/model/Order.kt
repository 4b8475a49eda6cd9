/*
 * Holds one order as parsed from JSON with Gson, with nested billing, shipping and item objects
 * hanging off it. Annotated properties read the JSON keys named in @SerializedName; the others
 * read keys matching their own names.
 */
package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Id is the only var, so it can be reassigned after parsing; every other property stays fixed once
 * the object is built.
 */
data class Order(
    var Id: String?,

    val OrderNumber: String?,
    val OriginalOrderNumber: String?,
    val Status: String?,

    val TransactionType: String?,
    val OrderType: String?,
    val OrderSubType: String?,

    val StoreName: String?,
    val StoreNumber: String?,
    val StoreLocationName: String?,

    @SerializedName("Date")
    val dateString: String?,

    @SerializedName("Billing")
    val orderBilling: OrderBilling?,

    @SerializedName("Shipping")
    val orderShipping: OrderShipping?,

    @SerializedName("Items")
    val items: List<OrderItem>?,
    @SerializedName("ExistsInCrm")
    val existsInCrm: Boolean,

    @SerializedName("IsStorePickupOnly")
    val isStorePickupOnly: Boolean,

    @SerializedName("DeliveryTip")
    val deliveryTip: Double?,

    @SerializedName("ShippingProtectionAmount")
    val shippingProtectionAmount: Double?,
    @SerializedName("IsShippingProtectionLinkDisplayed")
    val showProtectionLink: Boolean = false


)

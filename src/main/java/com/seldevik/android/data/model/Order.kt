package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Id is the only mutable field. Apart from existsInCrm, isStorePickupOnly and showProtectionLink,
 * every field is nullable; showProtectionLink alone defaults to false when not passed.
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

    @b_2("Date")
    val dateString: String?,

    @b_2("Billing")
    val orderBilling: OrderBilling?,

    @b_2("Shipping")
    val orderShipping: OrderShipping?,

    @b_2("Items")
    val items: List<OrderItem>?,
    @b_2("ExistsInCrm")
    val existsInCrm: Boolean,

    @b_2("IsStorePickupOnly")
    val isStorePickupOnly: Boolean,

    @b_2("DeliveryTip")
    val deliveryTip: Double?,

    @b_2("ShippingProtectionAmount")
    val shippingProtectionAmount: Double?,
    @b_2("IsShippingProtectionLinkDisplayed")
    val showProtectionLink: Boolean = false


)

/*
 * Holds one line of a user's order as read from JSON: the product, quantity, shipping and tracking
 * details, line status and in-store pickup store details, where every field is nullable or has a
 * default.
 */
package com.seldevik.android.network.user.orders

import com.google.gson.annotations.SerializedName as b_2

/**
 * Shipping fields are keyed by their own property names, while the pickup fields are mapped
 * through the aliased SerializedName annotation to capitalised keys such as IsInStorePickup.
 */
data class OrderItem (

    var ItemTransactionType: String? = null,

    val Product: ItemProduct? = null,

    val Quantity: Long = 0,

    val ShippedDate: String? = null,

    val ShippingDeliveryDate: String? = null,

    val ShippingEstimatedDeliveryDate: String? = null,

    val ShippingMethod: String? = null,

    val ShippingStatus: String? = null,

    val ShippingTrackingNumber: String? = null,

    val ShippingTrackingUrl: String? = null,

    val OrderLineStatus: String? = null,

    @b_2("IsInStorePickup")
    val isInStorePickup: Boolean = false,

    @b_2("PickupStoreNumber")
    val pickupStoreNumber: String = "",

    @b_2("PickupStoreName")
    val pickupStoreName: String = "",

    @b_2("PickupStoreAddress")
    val pickupStoreAddress: String = "",

    @b_2("PickupStoreCity")
    val pickupStoreCity: String = "",

    @b_2("PickupStoreState")
    val pickupStoreState: String = "",

    @b_2("PickupStoreZip")
    val pickupStoreZip: String = ""

)

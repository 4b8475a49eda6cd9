/*
 * Carries one order line as mapped from JSON: the product and quantity, shipping and tracking
 * details, return and line status, and in-store pickup store details.
 */
package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName

data class OrderItem(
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
    val ReturnUkid: String? = null,
    val OrderLineStatus: String? = null,
    @field:SerializedName("IsInStorePickup") val isInStorePickup: Boolean = false,
    @field:SerializedName("PickupStoreNumber") val pickupStoreNumber: String = "",
    @field:SerializedName("PickupStoreName") val pickupStoreName: String = "",
    @field:SerializedName("PickupStoreAddress") val pickupStoreAddress: String = "",
    @field:SerializedName("PickupStoreCity") val pickupStoreCity: String = "",
    @field:SerializedName("PickupStoreState") val pickupStoreState: String = "",
    @field:SerializedName("PickupStoreZip") val pickupStoreZip: String = ""
)

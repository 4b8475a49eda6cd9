package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName as JsonKey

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
    @field:JsonKey("IsInStorePickup") val isInStorePickup: Boolean = false,
    @field:JsonKey("PickupStoreNumber") val pickupStoreNumber: String = "",
    @field:JsonKey("PickupStoreName") val pickupStoreName: String = "",
    @field:JsonKey("PickupStoreAddress") val pickupStoreAddress: String = "",
    @field:JsonKey("PickupStoreCity") val pickupStoreCity: String = "",
    @field:JsonKey("PickupStoreState") val pickupStoreState: String = "",
    @field:JsonKey("PickupStoreZip") val pickupStoreZip: String = ""
)

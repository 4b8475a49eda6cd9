package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Dates stay as raw strings; value defaults to 1 and offerType to 0.
 */
data class CRMOfferItemResponse(
    @JsonKey("Value") val value: Int = 1,
    @JsonKey("PromoCode") val promoCode: String?,
    @JsonKey("CouponNumber") val couponNumber: String?,
    @JsonKey("ExpirationDate") val expirationDate: String?,
    @JsonKey("IssuedDate") val issuedDate: String?,
    @JsonKey("ActivationDate") val activationDate: String?,
    @JsonKey("OfferType") val offerType: Int = 0
)

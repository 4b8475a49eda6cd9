/*
 * One offer entry: Value defaults to 1 and OfferType to 0, while the promo, coupon and date fields
 * are nullable and kept as raw strings.
 */
package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName

data class CRMOfferItemResponse(
    @SerializedName("Value") val value: Int = 1,
    @SerializedName("PromoCode") val promoCode: String?,
    @SerializedName("CouponNumber") val couponNumber: String?,
    @SerializedName("ExpirationDate") val expirationDate: String?,
    @SerializedName("IssuedDate") val issuedDate: String?,
    @SerializedName("ActivationDate") val activationDate: String?,
    @SerializedName("OfferType") val offerType: Int = 0
)

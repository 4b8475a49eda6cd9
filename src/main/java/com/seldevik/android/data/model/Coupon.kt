package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * expirationDate must be in yyyyMMdd, the pattern AppDeal.mapperTo reformats it from.
 */
data class Coupon(
    @JsonKey("CouponId") val couponId: String,
    @JsonKey("CouponNumber") val couponNumber: String,
    @JsonKey("CouponName") val couponName: String?,
    @JsonKey("ExpirationDate") val expirationDate: String,
    @JsonKey("MobileURL") val mobileURL: String?,
    @JsonKey("OnlinePromoCode") val onlinePromoCode: String,
    @JsonKey("TermsConditions") val termsConditions: String?,
    @JsonKey("Images") val images: CouponImages,
)

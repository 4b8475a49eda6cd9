/*
 * Carries one coupon's fields as named in the JSON, with its images nested in CouponImages.
 */
package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Name, mobile URL and terms may be null; the id, number, expiration date and promo code may not.
 */
data class Coupon(
    @SerializedName("CouponId") val couponId: String,
    @SerializedName("CouponNumber") val couponNumber: String,
    @SerializedName("CouponName") val couponName: String?,
    @SerializedName("ExpirationDate") val expirationDate: String,
    @SerializedName("MobileURL") val mobileURL: String?,
    @SerializedName("OnlinePromoCode") val onlinePromoCode: String,
    @SerializedName("TermsConditions") val termsConditions: String?,
    @SerializedName("Images") val images: CouponImages,
)

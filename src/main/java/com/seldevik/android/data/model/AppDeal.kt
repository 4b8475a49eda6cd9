/*
 * Holds a deal read from JSON under Gson field names and turns it into a CouponModel, taking most
 * values from its nested Coupon; sortGroup is not carried over.
 */
package com.seldevik.android.data.model

import app.coupon.CouponModel
import com.google.gson.annotations.SerializedName
import app.helpers.CommonHelpers

data class AppDeal(
    @SerializedName("ImageUrl")
    val imageUrl: String,
    @SerializedName("Coupon")
    val coupon: Coupon,
    @SerializedName("SortGroup")
    val sortGroup: Int?
) {
    /**
     * The image falls back to the deal's imageUrl when the coupon has no image list or an empty
     * one, and offerValue is always 0.
     */
    fun mapperTo() = CouponModel(
        couponId = this.coupon.couponId,
        barcode = this.coupon.couponNumber,
        imageUrl =
        this.coupon.images.items?.firstOrNull()?.largeURL ?: this.imageUrl,
        promoCode = this.coupon.onlinePromoCode,
        disclaimer =
        this.coupon.termsConditions,
        expirationDate =
        CommonHelpers.reformatDate(
                this.coupon.expirationDate,
                "yyyyMMdd",
                "yyyy-MM-dd'T'HH:mm:ss",
            ),
        mobileUrl =
        this.coupon.mobileURL,
            offerValue = 0,
            couponName = this.coupon.couponName,
    )
}

/*
 * Pairs a Count value with a nullable list of coupon images.
 */
package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName

data class CouponImages(
    @SerializedName("Count") val count: Int,
    @SerializedName("Items") val items: List<CouponImageItem>?,
)

/*
 * Holds the small and large URLs of one coupon image.
 */
package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName

data class CouponImageItem(
    @SerializedName("SmallURL") val smallURL: String,
    @SerializedName("LargeURL") val largeURL: String,
)

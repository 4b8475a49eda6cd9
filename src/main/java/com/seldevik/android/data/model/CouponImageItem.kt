package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * AppDeal.mapperTo reads only largeURL, and only from the first item.
 */
data class CouponImageItem(
    @JsonKey("SmallURL") val smallURL: String,
    @JsonKey("LargeURL") val largeURL: String,
)

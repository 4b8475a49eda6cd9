package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * AppDeal.mapperTo ignores count and reads items, which may be null.
 */
data class CouponImages(
    @JsonKey("Count") val count: Int,
    @JsonKey("Items") val items: List<CouponImageItem>?,
)

package com.seldevik.android.data.model

import serialization.JsonKey

/**
 * AppDeal.mapperTo ignores count and reads items, which may be null.
 */
data class CouponImages(
    @JsonKey("Count") val count: Int,
    @JsonKey("Items") val items: List<CouponImageItem>?,
)

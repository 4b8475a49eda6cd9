package com.seldevik.android.network.response.stores

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Fields are mutable and non-null with no defaults, so construction needs all three values.
 */
data class StoreHour(
    @field:JsonKey("EndDay")
    var endDay: String,
    @field:JsonKey("Hours")
    var hours: String,
    @field:JsonKey("StartDay")
    var startDay: String
)

/*
 * Gson maps JSON "StartDay", "EndDay" and "Hours" into one entry pairing a day span with its hours
 * text.
 */
package com.seldevik.android.network.response.stores

import com.google.gson.annotations.SerializedName

data class StoreHour(
    @field:SerializedName("EndDay")
    var endDay: String,
    @field:SerializedName("Hours")
    var hours: String,
    @field:SerializedName("StartDay")
    var startDay: String
)

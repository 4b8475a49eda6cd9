package com.seldevik.android.network.response.stores

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * DTO representing store hours for a specific day
 *
 * @property dayInt Integer representation of the day
 * @property day String representation of the day
 * @property openTime Opening time
 * @property closeTime Closing time
 */
data class StoreHoursByDayDTO(
    @field:JsonKey("DayInt") val dayInt: Int,
    @field:JsonKey("Day") val day: String,
    @field:JsonKey("OpenTime") val openTime: String,
    @field:JsonKey("CloseTime") val closeTime: String
)

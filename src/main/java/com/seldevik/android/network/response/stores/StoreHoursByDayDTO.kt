package com.seldevik.android.network.response.stores

import com.google.gson.annotations.SerializedName

/**
 * DTO representing store hours for a specific day
 *
 * @property dayInt Integer representation of the day
 * @property day String representation of the day
 * @property openTime Opening time
 * @property closeTime Closing time
 */
data class StoreHoursByDayDTO(
    @field:SerializedName("DayInt") val dayInt: Int,
    @field:SerializedName("Day") val day: String,
    @field:SerializedName("OpenTime") val openTime: String,
    @field:SerializedName("CloseTime") val closeTime: String
)

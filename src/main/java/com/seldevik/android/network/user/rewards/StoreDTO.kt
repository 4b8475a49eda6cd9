package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field is nullable, so callers must handle any of them being absent.
 */
data class StoreDTO(
        @JsonKey("Address1")
        val address1: String?,
        @JsonKey("LocationName")
        val locationName: String?,
        @JsonKey("Name")
        val name: String?,
        @JsonKey("Number")
        val number: String?
)

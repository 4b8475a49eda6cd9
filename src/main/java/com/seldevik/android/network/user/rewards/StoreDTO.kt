/*
 * Holds one store that Gson fills from the JSON keys Address1, LocationName, Name and Number, any
 * of which may be null.
 */
package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName

data class StoreDTO(
        @SerializedName("Address1")
        val address1: String?,
        @SerializedName("LocationName")
        val locationName: String?,
        @SerializedName("Name")
        val name: String?,
        @SerializedName("Number")
        val number: String?
)

/*
 * Gson fills a nearby-stores reply from JSON "Count" and "Stores"; absent keys keep zero and an
 * empty list.
 */
package com.seldevik.android.network.response.stores

import com.google.gson.annotations.SerializedName

data class NearbyStoresResponse(
    @field:SerializedName("Count") val count: Int = 0,
    @field:SerializedName("Stores") val stores: List<StoreResponse> = mutableListOf()
)

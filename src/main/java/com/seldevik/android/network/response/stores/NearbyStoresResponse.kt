package com.seldevik.android.network.response.stores

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Count is stored as given, not derived from stores, so the two may differ.
 */
data class NearbyStoresResponse(
    @field:JsonKey("Count") val count: Int = 0,
    @field:JsonKey("Stores") val stores: List<StoreResponse> = mutableListOf()
)

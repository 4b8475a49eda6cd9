package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * count is nullable and kept apart from items, which has no default.
 */
data class CRMOffersResponse(
    @JsonKey("Count") val count: Int? = null,
    @JsonKey("Items") val items: List<CRMOfferItemResponse>
)

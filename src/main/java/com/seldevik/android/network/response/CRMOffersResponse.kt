/*
 * Holds a list of offer Items plus an optional Count, which is null by default.
 */
package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName

data class CRMOffersResponse(
    @SerializedName("Count") val count: Int? = null,
    @SerializedName("Items") val items: List<CRMOfferItemResponse>
)

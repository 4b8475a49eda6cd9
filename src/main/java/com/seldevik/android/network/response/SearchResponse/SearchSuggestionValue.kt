/*
 * Gson model for one search suggestion: a display name plus product and image URLs, each in a
 * plain and a mobile variant. Gson fills these null-initialised vals by reflection, so keys absent
 * from the JSON stay null.
 */
package com.seldevik.android.network.response.SearchResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class for Getting suggestion values
 */
class SearchSuggestionValue {


    @SerializedName("displayName")
    @Expose
    val displayName: String? = null

    @SerializedName("mobileProductImageUrl")
    @Expose
    val mobileProductImageUrl: String? = null

    @SerializedName("mobileProductUrl")
    @Expose
    val mobileProductUrl: String? = null

    @SerializedName("productImageUrl")
    @Expose
    val productImageUrl: String? = null

    @SerializedName("productUrl")
    @Expose
    val productUrl: String? = null


}

/*
 * Gson model for one search filter: its name and two link fields, read from filterUrl and
 * mobileFilterUrl, each null if absent.
 */
package com.seldevik.android.network.response.SearchResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class for Getting filter values
 */
class SearchFilterValues {


    @SerializedName("filterName")
    @Expose
    val filterName: String? = null

    @SerializedName("filterUrl")
    @Expose
    val filterUrl: String? = null

    @SerializedName("mobileFilterUrl")
    @Expose
    val mobileFilterUrl: String? = null

}

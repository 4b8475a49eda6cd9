/*
 * Gson model for one filter group in a search response: a group name plus its filter values, both
 * left null when the JSON omits them.
 */
package com.seldevik.android.network.response.SearchResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class for Getting filter groups
 */
class SearchFilterGroups {


    @SerializedName("filterGroupName")
    @Expose
    val filterGroupName: String? = null

    @SerializedName("filterValues")
    @Expose
    val filterValues: Array<SearchFilterValues>? = null

}

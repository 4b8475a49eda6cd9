/*
 * Gson model for one suggestion group: a group name and its suggestion values, which are read from
 * the JSON key suggestionValues rather than the property name.
 */
package com.seldevik.android.network.response.SearchResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class for Getting suggestion group
 */
class SearchSuggestionGroups {

    @SerializedName("suggestionValues")
    @Expose
    val searchSuggestionValues: Array<SearchSuggestionValue>? = null

    @SerializedName("suggestionGroupName")
    @Expose
    val suggestionGroupName: String? = null

}

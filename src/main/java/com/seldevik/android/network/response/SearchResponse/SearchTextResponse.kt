/*
 * Top-level Gson model for a search-text response, holding the filterGroups and suggestionGroups
 * arrays. Unlike the nested models, its properties are var, so code can replace them after
 * parsing.
 */
package com.seldevik.android.network.response.SearchResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class for Getting filter group and suggestion group
 */
class SearchTextResponse {

    @SerializedName("filterGroups")
    @Expose
    var searchFilterGroups: Array<SearchFilterGroups>? = null



    @SerializedName("suggestionGroups")
    @Expose
    var searchSuggestionGroups: Array<SearchSuggestionGroups>? = null

}

/*
 * Gson target for one page of lookbook items, with the count, the page number, and a flag marking
 * the last page so paging can stop.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.LookbookItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LookbookResponse extends  APIResponse{

    @SerializedName("Count")
    public int count;

    @SerializedName("Items")
    public ArrayList<LookbookItem> items;

    @SerializedName("IsLastPage")
    public boolean isLastPage;

    @SerializedName("Page")
    public int page;

}

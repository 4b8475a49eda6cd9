/*
 * Gson target for the offers list and its count; it has no paging fields, so the whole list
 * arrives in one response.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.OfferItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OffersResponse extends  APIResponse{
    @SerializedName("Count")
    public int count;

    @SerializedName("Items")
    public ArrayList<OfferItem> items;

}

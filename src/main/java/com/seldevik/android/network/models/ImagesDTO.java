/*
 * Holds a JSON image list with its reported count. The count is parsed separately and never
 * checked against the size of items.
 */
package com.seldevik.android.network.models;

import com.google.gson.annotations.SerializedName;

import com.seldevik.android.api.APIResponse;

import java.util.ArrayList;

public class ImagesDTO extends APIResponse {
    @SerializedName("Count")
    public int count;

    @SerializedName("Items")
    public ArrayList<ImageItemDTO> items;
}

/*
 * Holds the large and small URLs for one image, read from JSON.
 */
package com.seldevik.android.network.models;

import com.google.gson.annotations.SerializedName;

import com.seldevik.android.api.APIResponse;

public class ImageItemDTO extends APIResponse {
    @SerializedName("LargeURL")
    public String largeURL;

    @SerializedName("SmallURL")
    public String smallURL;
}

/*
 * Reads a nearby-stores reply, a Count and a Stores array of StoreResponse items, exposed only
 * through getters.
 */
package com.seldevik.android.network.response.StoreResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearbyStoresResponse
{
    @SerializedName("Count")
    @Expose
    private int count;

    @SerializedName("Stores")
    @Expose
    private StoreResponse[] stores;

    public int getCount()
    {
        return count;
    }

    /**
     * Null when the reply had no Stores key.
     */
    public StoreResponse[] getStores()
    {
        return stores;
    }
}

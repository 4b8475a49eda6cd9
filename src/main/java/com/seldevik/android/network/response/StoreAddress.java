/*
 * Gson data holder for a pick-up store: each public field is filled from the JSON key named in its
 * annotation, and stays null when that key is absent.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

/** The store an order is picked up at. */
public class StoreAddress {

    @SerializedName("storeName")
    public String storeName;

    @SerializedName("address1")
    public String address1;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("zipCode")
    public String zipCode;
}

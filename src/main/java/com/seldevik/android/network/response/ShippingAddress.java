package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

/** The ship-to address of the Google Pay checkout, in Google Pay's address fields. */
public class ShippingAddress {

    @SerializedName("name")
    public String name;

    @SerializedName("address1")
    public String address1;

    @SerializedName("address2")
    public String address2;

    @SerializedName("locality")
    public String locality;

    @SerializedName("administrativeArea")
    public String administrativeArea;

    @SerializedName("postalCode")
    public String postalCode;
}

/*
 * Body for the shipping-address update, pairing a ShippingAddress with the customer's email under
 * the keys shippingAddress and email.
 */
package com.seldevik.android.network.requests;

import com.seldevik.android.network.response.ShippingAddress;

import com.google.gson.annotations.SerializedName;

public class ShippingRequest {

    @SerializedName("shippingAddress")
    private ShippingAddress shippingAddress;

    @SerializedName("email")
    private String email;

    public ShippingRequest(ShippingAddress shippingAddress, String email) {
        this.shippingAddress = shippingAddress;
        this.email = email;
    }
}

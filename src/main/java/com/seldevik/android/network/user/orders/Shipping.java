/*
 * Holds an order's shipping method and address; the address comes from the "Address" JSON key
 * through @SerializedName.
 */
package com.seldevik.android.network.user.orders;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Shipping {
    private String Method;
    @SerializedName("Address")
    private AddressDTO AddressDTO;
    
    public AddressDTO getAddressDTO() {
        return AddressDTO;
    }
    
    public String getMethod() {
        return Method;
    }
}

package com.seldevik.android.network.user.orders;

import json.JsonField;

/**
 * Shipping method and address of an order.
 */
@SuppressWarnings("unused")
public class Shipping {
    private String Method;
    @JsonField("Address")
    private AddressDTO AddressDTO;
    
    public AddressDTO getAddressDTO() {
        return AddressDTO;
    }
    
    public String getMethod() {
        return Method;
    }
}

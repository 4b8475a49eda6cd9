/*
 * Body for the shipping-method update, holding only the chosen method's id.
 */
package com.seldevik.android.network.requests;

public class ShippingMethodRequest {

    private String shippingMethodId;

    public ShippingMethodRequest(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }
    
}

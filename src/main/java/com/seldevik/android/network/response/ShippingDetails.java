/*
 * Gson-mapped shipping section with a contact email, item count, address and the offered shipping
 * methods.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

public class ShippingDetails {

    @SerializedName("email")
    private String email;

    @SerializedName("numberOfItems")
    private int numberOfItems;

    @SerializedName("shippingAddress")
    private ShippingAddress shippingAddress;

    /**
     * Read from a JSON array; with no initializer it stays null, not empty, when the key is
     * missing.
     */
    @SerializedName("shippingMethods")
    private ShippingMethods[] shippingMethods;

    public String getEmail() {
        return email;
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public ShippingMethods[] getShippingMethods() {
        return shippingMethods;
    }
}

/*
 * Gson-mapped delivery section of a Google Pay response, holding a delivery type string plus the
 * storePickup and shipping objects; a section missing from the JSON leaves its getter returning
 * null.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

public class GooglePayDelivery {

    @SerializedName("deliveryType")
    private String deliveryType;

    @SerializedName("storePickup")
    private PickupDetails pickupDetails;

    @SerializedName("shipping")
    private ShippingDetails shippingDetails;

    public String getDeliveryType() {
        return deliveryType;
    }

    public PickupDetails getPickupDetails() {
        return pickupDetails;
    }

    public ShippingDetails getShippingDetails() {
        return shippingDetails;
    }
}

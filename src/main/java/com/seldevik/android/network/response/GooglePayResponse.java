/*
 * Gson-mapped top level of a Google Pay response, holding an isError flag with a message and the
 * delivery and order summary objects.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

public class GooglePayResponse {

    @SerializedName("isError")
    private boolean isError;

    @SerializedName("delivery")
    private GooglePayDelivery googlePayDelivery;

    @SerializedName("orderSummary")
    private GooglePayDetails orderSummary;

    @SerializedName("message")
    private String message;



    public GooglePayDelivery getGooglePayDelivery() {
        return googlePayDelivery;
    }

    /**
     * Returns the object read from the "orderSummary" key; the getter name differs from the field.
     */
    public GooglePayDetails getGooglePayDetails() {
        return orderSummary;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return isError;
    }

}

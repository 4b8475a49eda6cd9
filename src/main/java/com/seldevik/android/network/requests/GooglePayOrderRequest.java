/*
 * Request body wrapping one GooglePayOrderCard, so Gson writes it as {"card": {"token": ...,
 * "type": ...}}.
 */
package com.seldevik.android.network.requests;

import com.google.gson.annotations.SerializedName;

public class GooglePayOrderRequest {

    @SerializedName("card")
    private GooglePayOrderCard card;

    public GooglePayOrderRequest(GooglePayOrderCard card) {
        this.card = card;
    }

}

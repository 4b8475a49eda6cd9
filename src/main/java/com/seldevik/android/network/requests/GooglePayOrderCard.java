/*
 * Gson-serialized payment card that carries a token string and its type, nested under the "card"
 * key of GooglePayOrderRequest.
 */
package com.seldevik.android.network.requests;

import com.google.gson.annotations.SerializedName;

public class GooglePayOrderCard {

    @SerializedName("token")
    private String token;

    @SerializedName("type")
    private String type;

    public GooglePayOrderCard(String token, String type) {
        this.token = token;
        this.type = type;
    }

}

/*
 * Holds an access token and its expiresIn value, filled by Gson from JSON or set directly by the
 * constructor.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

public class SalesforceTokenResponse
{
    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("expiresIn")
    public Integer expiresIn;

    public SalesforceTokenResponse(String accessToken, Integer expiresIn)
    {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}

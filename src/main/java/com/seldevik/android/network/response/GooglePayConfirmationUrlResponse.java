/*
 * Carries the reply to a confirmation-URL request: Gson fills the private fields by their
 * serialized names, and the getters return them unchanged, null for any absent key.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GooglePayConfirmationUrlResponse
{
    @SerializedName("orderConfirmationUrl")
    @Expose
    private String orderConfirmationUrl;

    /**
     * isError is kept as text, not a boolean, so callers compare its string value.
     */
    @SerializedName("isError")
    @Expose
    private String isError;

    @SerializedName("message")
    @Expose
    private String message;


    public String getOrderConfirmationUrl()
    {
        return orderConfirmationUrl;
    }

    public String getIsError()
    {
        return isError;
    }

    public String getMessage()
    {
        return message;
    }
}

/*
 * Holds the reply to a points redemption: Gson fills the public fields from capitalized JSON keys,
 * and each getter returns one field unchanged, so callers may read either way.
 */
package com.seldevik.android.network.response;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

public class RedeemPointsResponse extends APIResponse
{
    @SerializedName("Message")
    public String message;

    @SerializedName("CertificateNumber")
    public String certificateNumber;

    @SerializedName("PromoCode")
    public String promoCode;

    @SerializedName("Status")
    public String status;

    @SerializedName("Text")
    public String text;

    @SerializedName("Value")
    public String value;

    /**
     * Primitive int, so an absent CashType key reads as 0 rather than null.
     */
    @SerializedName("CashType")
    public int cashType;

    /**
     * The JSON key ExpirationDate lands in expDate, which getExpirationDate returns.
     */
    @SerializedName("ExpirationDate")
    public String expDate;

    public String getMessage()
    {
        return message;
    }

    public String getCertificateNumber()
    {
        return certificateNumber;
    }

    public String getExpirationDate()
    {
        return expDate;
    }

    public String getPromoCode()
    {
        return promoCode;
    }

    public String getStatus()
    {
        return status;
    }

    public String getText()
    {
        return text;
    }

    public String getValue()
    {
        return value;
    }

    public int getCashType()
    {
        return cashType;
    }
}

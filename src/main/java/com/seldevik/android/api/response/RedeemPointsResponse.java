/*
 * Gson target for the result of redeeming points. It carries the status and message, the issued
 * certificate number and promo code, and the certificate's value, text and expiration date. All of
 * these are Strings.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

public class RedeemPointsResponse extends APIResponse {

    @SerializedName("ExpirationDate")
    public String expDate;

    @SerializedName("Message")
    public String message;

    @SerializedName("PromoCode")
    public String promoCode;

    @SerializedName("Status")
    public String status;

    @SerializedName("Text")
    public String text;

    @SerializedName("Value")
    public String value;

    @SerializedName("CertificateNumber")
    public String certificateNumber;

}

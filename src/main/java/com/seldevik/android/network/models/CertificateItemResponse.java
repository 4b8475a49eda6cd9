/*
 * Holds one certificate record read from an API response, with each field filled from the JSON key
 * in its SerializedName. Every field is final and read through a plain getter. Money and dates
 * arrive as raw strings, and nothing here parses or checks them.
 */
package com.seldevik.android.network.models;

import com.google.gson.annotations.SerializedName;

import com.seldevik.android.api.APIResponse;

public class CertificateItemResponse extends APIResponse {

    @SerializedName("CertificateNumber")
    private final String certificateNumber;
    @SerializedName("ExpirationDate")
    private final String expirationDate;
    @SerializedName("PromoCode")
    private final String promoCode;
    @SerializedName("Status")
    private final String status;
    @SerializedName("Text")
    private final String text;
    @SerializedName("Value")
    private final String value;
    /**
     * This is the only numeric field. If the JSON has no CashType key, Gson leaves it at 0.
     */
    @SerializedName("CashType")
    private final int cashType;

    /**
     * Builds a record directly from values, without parsing JSON. Each argument is stored as
     * given, and nulls are accepted.
     */
    public CertificateItemResponse(String certificateNumber,
                                   String expirationDate,
                                   String promoCode,
                                   String status,
                                   String text,
                                   String value, int cashType) {
        this.certificateNumber = certificateNumber;
        this.expirationDate = expirationDate;
        this.promoCode = promoCode;
        this.status = status;
        this.text = text;
        this.value = value;
        this.cashType = cashType;
    }

    public int getCashType() {
        return cashType;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}

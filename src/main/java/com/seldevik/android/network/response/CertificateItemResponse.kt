/*
 * One certificate entry: ExpirationDate and Value are non-null strings, the other fields are
 * nullable, and CashType is the only numeric field.
 */
package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName

data class CertificateItemResponse(
    @SerializedName("CertificateNumber") val certificateNumber: String?,
    @SerializedName("ExpirationDate") val expirationDate: String,
    @SerializedName("PromoCode") val promoCode: String?,
    @SerializedName("Status") val status: String?,
    @SerializedName("Text") val text: String?,
    @SerializedName("Value") val value: String,
    @SerializedName("CashType") val cashType: Int?
)

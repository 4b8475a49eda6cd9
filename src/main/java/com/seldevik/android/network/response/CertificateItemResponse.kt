package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only expirationDate and value are non-null, and value is a String, not an Int.
 */
data class CertificateItemResponse(
    @JsonKey("CertificateNumber") val certificateNumber: String?,
    @JsonKey("ExpirationDate") val expirationDate: String,
    @JsonKey("PromoCode") val promoCode: String?,
    @JsonKey("Status") val status: String?,
    @JsonKey("Text") val text: String?,
    @JsonKey("Value") val value: String,
    @JsonKey("CashType") val cashType: Int?
)

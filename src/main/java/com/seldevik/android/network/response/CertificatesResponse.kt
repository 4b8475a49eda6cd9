/*
 * Gson maps a certificates reply onto this class: a count, the list of certificate items, and an
 * optional message.
 */
package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName

data class CertificatesResponse(
    @SerializedName("Count")
    val count: Int,
    @SerializedName("Items")
    val items: List<CertificateItemResponse>,
    @SerializedName("Message")
    val message: String?
)

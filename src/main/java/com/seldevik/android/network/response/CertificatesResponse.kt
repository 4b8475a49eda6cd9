package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Nothing here ties count to items.size, so the two can disagree.
 */
data class CertificatesResponse(
    @b_2("Count")
    val count: Int,
    @b_2("Items")
    val items: List<CertificateItemResponse>,
    @b_2("Message")
    val message: String?
)

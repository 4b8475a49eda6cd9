package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The username property is sent under the key UserName.
 */
data class ResendCodeRequest(
    @JsonKey("UserName")
    val username: String
)

package com.seldevik.android.data.source.network

import serialization.JsonKey

/**
 * The username property is sent under the key UserName.
 */
data class ResendCodeRequest(
    @JsonKey("UserName")
    val username: String
)

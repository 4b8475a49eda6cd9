package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Sent under the JsonKey names Email and Password, not the property names.
 */
data class LoginRequest(
    @JsonKey("Email")
    val email: String,

    @JsonKey("Password")
    val password: String
)

package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

/**
 * Sent under the SerializedName names Email and Password, not the property names.
 */
data class LoginRequest(
    @SerializedName("Email")
    val email: String,

    @SerializedName("Password")
    val password: String
)

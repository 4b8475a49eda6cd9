package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * firstname and lastname are sent as FirstName and LastName; no field is nullable.
 */
data class SignUpRequest(
    @JsonKey("Email")
    val email: String,

    @JsonKey("FirstName")
    val firstname: String,

    @JsonKey("LastName")
    val lastname: String,

    @JsonKey("Password")
    val password: String
)

package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field defaults to an empty string, so callers may set only some.
 */
data class CreateAccountRequest(
    @JsonKey("FirstName") val firstName: String = "",
    @JsonKey("LastName") val lastName: String = "",
    @JsonKey("Email") val email: String = "",
    @JsonKey("Birthday") val birthday: String = "",
    @JsonKey("PhoneNumber") val phoneNumber: String = ""
)

package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * email is read from the CleansedUserName key; every field may be null.
 */
data class UserResponse(
    @JsonKey("CleansedUserName")
    val email: String?,

    @JsonKey("Token")
    val token: String?,

    @JsonKey("IsUserConfirmed")
    val isUserConfirmed: Boolean?
)

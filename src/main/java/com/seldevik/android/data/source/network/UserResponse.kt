package com.seldevik.android.data.source.network

import serialization.JsonKey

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

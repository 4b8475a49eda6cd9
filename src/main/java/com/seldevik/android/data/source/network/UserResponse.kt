/*
 * Gson model of a user reply. email is read from the CleansedUserName key, and every field may be
 * null.
 */
package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("CleansedUserName")
    val email: String?,

    @SerializedName("Token")
    val token: String?,

    @SerializedName("IsUserConfirmed")
    val isUserConfirmed: Boolean?
)

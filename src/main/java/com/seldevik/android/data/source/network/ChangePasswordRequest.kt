package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wire names come from JsonKey and differ in case from the properties.
 */
data class ChangePasswordRequest(
    @JsonKey("UserName") val username: String,
    @JsonKey("OldPassword") val oldPassword: String,
    @JsonKey("NewPassword") val newPassword: String
)

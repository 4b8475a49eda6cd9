package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

/**
 * Wire names come from SerializedName and differ in case from the properties.
 */
data class ChangePasswordRequest(
    @SerializedName("UserName") val username: String,
    @SerializedName("OldPassword") val oldPassword: String,
    @SerializedName("NewPassword") val newPassword: String
)

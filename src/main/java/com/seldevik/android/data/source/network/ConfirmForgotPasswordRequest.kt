package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The confirmation code is sent under "ConfirmationCode" together with the new password.
 */
data class ConfirmForgotPasswordRequest(
    @JsonKey("UserName") val userName: String,
    @JsonKey("Password") val password: String,
    @JsonKey("ConfirmationCode") val confirmationCode: String
)

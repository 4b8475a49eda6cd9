package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The verification code is sent under "VerificationCode" alongside "UserName".
 */
data class ConfirmSignUpRequest(
    @JsonKey("UserName") val username: String,
    @JsonKey("VerificationCode") val verificationCode: String
)

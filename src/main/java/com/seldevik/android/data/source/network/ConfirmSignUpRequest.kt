/*
 * Holds a user name and verification code, which Gson serializes under capitalized keys.
 */
package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

data class ConfirmSignUpRequest(
    @SerializedName("UserName") val username: String,
    @SerializedName("VerificationCode") val verificationCode: String
)

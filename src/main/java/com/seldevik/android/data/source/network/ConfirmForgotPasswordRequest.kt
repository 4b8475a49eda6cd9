/*
 * Carries a user name, new password and confirmation code, which Gson serializes under capitalized
 * keys.
 */
package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

data class ConfirmForgotPasswordRequest(
    @SerializedName("UserName") val userName: String,
    @SerializedName("Password") val password: String,
    @SerializedName("ConfirmationCode") val confirmationCode: String
)

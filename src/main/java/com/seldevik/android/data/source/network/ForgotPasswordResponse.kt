/*
 * Gson model of a forgot-password reply. The JSON keys are capitalised, and success defaults to
 * false.
 */
package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(
    @SerializedName("ErrorCode")
    var errorCode: String?,

    @SerializedName("ErrorMessage")
    var errorMessage: String?,

    @SerializedName("Success")
    var success: Boolean = false
)

package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * success defaults to false when not supplied, so it reads as failure.
 */
data class ForgotPasswordResponse(
    @JsonKey("ErrorCode")
    var errorCode: String?,

    @JsonKey("ErrorMessage")
    var errorMessage: String?,

    @JsonKey("Success")
    var success: Boolean = false
)

package com.seldevik.android.network.generated

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both fields are nullable, so either may be missing.
 */
data class MessageData(
    @JsonKey("ErrorCode") val errorCode: String?,
    @JsonKey("ErrorMessage") val errorMessage: String?
)

package com.seldevik.android.network.generated

import json.JsonKey

/**
 * Both fields are nullable, so either may be missing.
 */
data class MessageData(
    @JsonKey("ErrorCode") val errorCode: String?,
    @JsonKey("ErrorMessage") val errorMessage: String?
)

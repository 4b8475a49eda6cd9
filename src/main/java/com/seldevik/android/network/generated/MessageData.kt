/*
 * Holds the error code and error text that a BaseResponse carries in its MessageData field.
 */
package com.seldevik.android.network.generated

import com.google.gson.annotations.SerializedName

data class MessageData(
    @SerializedName("ErrorCode") val errorCode: String?,
    @SerializedName("ErrorMessage") val errorMessage: String?
)

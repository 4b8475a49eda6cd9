/*
 * Body for a code resend, which Gson writes under the key UserName.
 */
package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

data class ResendCodeRequest(
    @SerializedName("UserName")
    val username: String
)

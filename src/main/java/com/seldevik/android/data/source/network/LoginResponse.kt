/*
 * Gson model of a login reply. ErrorMessage.onLoginSuccess inspects its challengeName.
 */
package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("Token")
    val token: String?,

    @SerializedName("ChallengeName")
    val challengeName: String?
)

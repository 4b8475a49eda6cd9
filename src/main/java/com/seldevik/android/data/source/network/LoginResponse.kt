package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both fields nullable; onLoginSuccess treats a null challenge name as no challenge.
 */
data class LoginResponse(
    @JsonKey("Token")
    val token: String?,

    @JsonKey("ChallengeName")
    val challengeName: String?
)

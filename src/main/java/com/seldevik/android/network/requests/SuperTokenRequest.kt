package com.seldevik.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Open so that provider-specific requests can add fields beside Token.
 */
open class SuperTokenRequest(
   @JsonKey("Token") var token: String,
)

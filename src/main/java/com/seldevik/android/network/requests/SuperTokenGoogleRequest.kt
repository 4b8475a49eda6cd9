package com.seldevik.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Adds Provider alongside the Token field held by SuperTokenRequest.
 */
class SuperTokenGoogleRequest(
    token: String,
    @JsonKey("Provider") var provider: String
): SuperTokenRequest(token)

package com.seldevik.android.network.requests

import json.JsonKey

/**
 * Adds Provider alongside the Token field held by SuperTokenRequest.
 */
class SuperTokenGoogleRequest(
    token: String,
    @JsonKey("Provider") var provider: String
): SuperTokenRequest(token)

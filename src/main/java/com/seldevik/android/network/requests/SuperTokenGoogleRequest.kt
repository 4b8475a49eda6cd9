/*
 * Adds a Provider field to the inherited Token request body.
 */
package com.seldevik.android.network.requests

import com.google.gson.annotations.SerializedName

class SuperTokenGoogleRequest(
    token: String,
    @SerializedName("Provider") var provider: String
): SuperTokenRequest(token)

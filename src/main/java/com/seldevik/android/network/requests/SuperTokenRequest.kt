/*
 * Request body holding a single token, open so subclasses can add fields.
 */
package com.seldevik.android.network.requests

import com.google.gson.annotations.SerializedName

open class SuperTokenRequest(
   @SerializedName("Token") var token: String,
)

/*
 * Holds the token that Gson reads from the "Token" key; reading it before it is set throws.
 */
package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName

class SuperTokenDTO {
    @SerializedName("Token")
    lateinit var token: String
}

package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName as JsonKey

class SuperTokenDTO {
    /**
     * Reading token before it is set throws UninitializedPropertyAccessException.
     */
    @JsonKey("Token")
    lateinit var token: String
}

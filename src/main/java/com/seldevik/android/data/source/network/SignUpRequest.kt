/*
 * Sign-up request body. Gson sends each field under its capitalised key, for example FirstName for
 * firstname.
 */
package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

data class SignUpRequest(
    @SerializedName("Email")
    val email: String,

    @SerializedName("FirstName")
    val firstname: String,

    @SerializedName("LastName")
    val lastname: String,

    @SerializedName("Password")
    val password: String
)

/*
 * Holds new-account profile fields for Gson serialization; each defaults to an empty string, so a
 * caller can leave any of them out.
 */
package com.seldevik.android.data.source.network

import com.google.gson.annotations.SerializedName

data class CreateAccountRequest(
    @SerializedName("FirstName") val firstName: String = "",
    @SerializedName("LastName") val lastName: String = "",
    @SerializedName("Email") val email: String = "",
    @SerializedName("Birthday") val birthday: String = "",
    @SerializedName("PhoneNumber") val phoneNumber: String = ""
)

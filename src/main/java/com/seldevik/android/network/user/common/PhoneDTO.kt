/*
 * Gson model for a phone; every field has a default, so missing keys keep those values.
 */
package com.seldevik.android.network.user.common

import com.google.gson.annotations.SerializedName

data class PhoneDTO(
    @SerializedName("Primary")
    val primary: String = "",
    @SerializedName("Alternate")
    val alternate: String? = null
)

package com.seldevik.android.network.user.common

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields have defaults, so this can be built with no arguments.
 */
data class PhoneDTO(
    @b_2("Primary")
    val primary: String = "",
    @b_2("Alternate")
    val alternate: String? = null
)

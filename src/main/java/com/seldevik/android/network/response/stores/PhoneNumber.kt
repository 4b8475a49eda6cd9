package com.seldevik.android.network.response.stores

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Not a data class, so equality is by reference; both fields may be null.
 */
class PhoneNumber(@field:JsonKey("Name") val name: String? = null,
                  @field:JsonKey("Value") val value: String? = null)

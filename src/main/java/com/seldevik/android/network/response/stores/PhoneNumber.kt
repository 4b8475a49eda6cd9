package com.seldevik.android.network.response.stores

import json.JsonKey

/**
 * Not a data class, so equality is by reference; both fields may be null.
 */
class PhoneNumber(@field:JsonKey("Name") val name: String? = null,
                  @field:JsonKey("Value") val value: String? = null)

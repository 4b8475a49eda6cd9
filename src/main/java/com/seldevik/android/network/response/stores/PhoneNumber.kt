/*
 * Gson reads a phone entry from JSON "Name" and "Value"; either stays null when absent.
 */
package com.seldevik.android.network.response.stores

import com.google.gson.annotations.SerializedName

class PhoneNumber(@field:SerializedName("Name") val name: String? = null,
                  @field:SerializedName("Value") val value: String? = null)

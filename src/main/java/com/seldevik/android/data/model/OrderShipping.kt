/*
 * Holds an order's shipping method and its address, both nullable.
 */
package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName

data class OrderShipping(
    var Method: String? = null,
    @field:SerializedName("Address") val address: Address? = null
)

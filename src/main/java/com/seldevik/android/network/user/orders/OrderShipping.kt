/*
 * Pairs an order's shipping method with its delivery address, read from the JSON key Address.
 */
package com.seldevik.android.network.user.orders

import com.google.gson.annotations.SerializedName as b_2
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class OrderShipping(
    var Method: String? = null,
    @b_2("Address") val address: Address? = null,
)

/*
 * Holds an order's money amounts, each nullable and defaulting to null when the object is built in
 * code.
 */
package com.seldevik.android.data.model

data class OrderBilling(
    var Subtotal: Double? = null,
    val Tax: Double? = null,
    val Discount: Double? = null,
    val Total: Double? = null,
    val ShippingTotal: Double? = null
)

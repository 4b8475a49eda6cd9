/*
 * Holds an order's money amounts, each null when not given.
 */
package com.seldevik.android.network.user.orders

/**
 * Filled from an order's "Billing" object.
 */
data class OrderBilling constructor(
    var Subtotal: Double? = null,
    val Tax: Double? = null,
    val Discount: Double? = null,
    val Total: Double? = null,
    val ShippingTotal: Double? = null
)

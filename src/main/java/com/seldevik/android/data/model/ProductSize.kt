/*
 * Pairs a size's display text with its variant ID, both nullable.
 */
package com.seldevik.android.data.model

data class ProductSize(
    var Display: String? = null,
    val VariantId: String? = null
)

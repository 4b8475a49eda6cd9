/*
 * Holds a product size's display label and variant id, which toString prints.
 */
package com.seldevik.android.network.user.orders


data class ProductSize(

    var Display: String? = null,

    val VariantId: String? = null

){

    override fun toString(): String {
        return "ProductSize(Display=$Display, VariantId=$VariantId)"
    }
}

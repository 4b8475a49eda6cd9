/*
 * Holds one colour option of a product, filled by Gson from the reply's named fields; isSelected
 * is the only var, so it can be changed after parsing.
 */
package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName

data class ProductColor(
    @SerializedName("DisplayName")
    val displayName: String?,
    @SerializedName("ImageUrl")
    val imageUrl: String?,
    @SerializedName("MobileProductUrl")
    val mobileProductUrl: String?,
    @SerializedName("IsSelected")
    var isSelected: Boolean = false,
    @SerializedName("ProductId")
    val productId: String?
)

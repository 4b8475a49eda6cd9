package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only isSelected is mutable. Because data-class equals and hashCode include it, toggling it
 * changes equality.
 */
data class ProductColor(
    @b_2("DisplayName")
    val displayName: String?,
    @b_2("ImageUrl")
    val imageUrl: String?,
    @b_2("MobileProductUrl")
    val mobileProductUrl: String?,
    @b_2("IsSelected")
    var isSelected: Boolean = false,
    @b_2("ProductId")
    val productId: String?
)

package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only imageUrl and itemPrice are non-null; the price is held as text, not a number.
 */
data class OrderItemDTO(
    @b_2("Brand")
    val brand: String?,
    @b_2("Description")
    val description: String?,
    @b_2("Number")
    val number: String?,
    @b_2("ImageUrl")
    val imageUrl: String,
    @b_2("ItemSize")
    val itemSize: String?,
    @b_2("ItemWidth")
    val itemWidth: String?,
    @b_2("ItemColor")
    val itemColor: String?,
    @b_2("ItemPrice")
    val itemPrice: String
)

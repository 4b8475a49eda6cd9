/*
 * Gson model for one purchased item in a rewards history entry, mapping capitalized JSON keys onto
 * Kotlin properties.
 */
package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName

data class OrderItemDTO(
    @SerializedName("Brand")
    val brand: String?,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("Number")
    val number: String?,
    @SerializedName("ImageUrl")
    val imageUrl: String,
    @SerializedName("ItemSize")
    val itemSize: String?,
    @SerializedName("ItemWidth")
    val itemWidth: String?,
    @SerializedName("ItemColor")
    val itemColor: String?,
    @SerializedName("ItemPrice")
    val itemPrice: String
)

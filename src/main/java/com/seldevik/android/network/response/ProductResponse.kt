/*
 * Holds a product's price, rating, colour and flag fields as Gson reads them from a reply, each
 * property bound to the key in its SerializedName. Prices and savings stay strings, while percent
 * saved, rating and review count are numbers with zero defaults.
 */
package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName

data class ProductResponse(
    @SerializedName("CurrentPrice")
    val currentPrice: String?,
    @SerializedName("PreviousPrice")
    val previousPrice: String?,
    @SerializedName("AmountSaved")
    val amountSaved: String?,
    @SerializedName("PercentSaved")
    val percentSaved: Int = 0,
    @SerializedName("ColorDisplayName")
    val colorDisplayName: String?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Brand")
    val brand: String?,
    @SerializedName("StarRating")
    val starRating: Double = 0.0,
    @SerializedName("NumberOfReviews")
    val numberOfReviews: Int = 0,
    @SerializedName("Colors")
    val colors: List<ProductColor> = ArrayList(),
    @SerializedName("IsPriceHidden")
    val isPriceHidden: Boolean = false,
    @SerializedName("MapPolicy")
    val mapPolicy: String?,
    @SerializedName("ProductId")
    val productId: String?,
    @SerializedName("IsClearance")
    val isClearance: Boolean = false,
    @SerializedName("IsOnlyAtFamous")
    val isOnlyAtFamous: Boolean = false
)

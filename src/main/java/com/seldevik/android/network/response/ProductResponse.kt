package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Prices stay as text, so nothing enforces currentPrice minus amountSaved matching previousPrice.
 * Defaults apply only when a Kotlin caller omits the argument. A starRating of 0.0 cannot be told
 * apart from a real zero rating.
 */
data class ProductResponse(
    @b_2("CurrentPrice")
    val currentPrice: String?,
    @b_2("PreviousPrice")
    val previousPrice: String?,
    @b_2("AmountSaved")
    val amountSaved: String?,
    @b_2("PercentSaved")
    val percentSaved: Int = 0,
    @b_2("ColorDisplayName")
    val colorDisplayName: String?,
    @b_2("Name")
    val name: String?,
    @b_2("Brand")
    val brand: String?,
    @b_2("StarRating")
    val starRating: Double = 0.0,
    @b_2("NumberOfReviews")
    val numberOfReviews: Int = 0,
    @b_2("Colors")
    val colors: List<ProductColor> = ArrayList(),
    @b_2("IsPriceHidden")
    val isPriceHidden: Boolean = false,
    @b_2("MapPolicy")
    val mapPolicy: String?,
    @b_2("ProductId")
    val productId: String?,
    @b_2("IsClearance")
    val isClearance: Boolean = false,
    @b_2("IsOnlyAtFamous")
    val isOnlyAtFamous: Boolean = false
)

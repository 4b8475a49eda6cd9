package com.bumptech.glide

import app.shop.ProductColorModel
import app.shop.ProductModel
import com.seldevik.android.network.response.ProductResponse

/**
 * The app's own helper that R8 moved under this package: maps a catalog ProductResponse to the
 * ProductModel the preview dialog shows; the selected colour is the one the response marks.
 */
object AppHelpers {
    /** True when the two values differ (the contact and address forms' change checks). */
    @JvmStatic
    fun differs(a: Any?, b: Any?): Boolean = a != b

    @JvmStatic
    fun toProductModel(response: ProductResponse): ProductModel {
        val colors = ArrayList(response.colors.map { ProductColorModel(it) })
        return ProductModel(
            response.productId, response.brand, response.name, response.currentPrice,
            response.previousPrice, response.amountSaved, response.percentSaved, response.mapPolicy,
            response.isPriceHidden, response.numberOfReviews, response.starRating, response.isClearance,
            response.isOnlyAtFamous, response.colorDisplayName, colors, colors.firstOrNull { it.selected }
        )
    }
}

/*
 * Holds one colour swatch copied from a network ProductColor. Only selected can change after
 * construction. equals and hashCode cover all four fields, selected included, so toggling the
 * selection changes both equality and hash, and a model whose flag was flipped no longer equals a
 * copy made before the change.
 */
package app.shop

import com.seldevik.android.network.response.ProductColor

class ProductColorModel(color: ProductColor) {
    @JvmField
    val imageUrl: String?

    @JvmField
    val productId: String?

    @JvmField
    val productUrl: String?
    @JvmField
    var selected: Boolean

    init {
        this.imageUrl = color.imageUrl
        this.productId = color.productId
        this.productUrl = color.mobileProductUrl
        this.selected = color.isSelected
    }

    override fun toString(): String {
        return "ProductColorModel(imageUrl=" + imageUrl + ", productId=" + productId + ", productUrl=" + productUrl + ", isSelected=" + selected + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductColorModel) return false
        if (this.imageUrl != other.imageUrl) return false
        if (this.productId != other.productId) return false
        if (this.productUrl != other.productUrl) return false
        return this.selected == other.selected
    }

    override fun hashCode(): Int {
        var result = imageUrl?.hashCode() ?: 0
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (productUrl?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }
}

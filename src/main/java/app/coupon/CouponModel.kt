/*
 * Holds one coupon's data, turns it into analytics parameters and writes it to a Parcel so it can
 * travel in Intent extras. writeToParcel sets the field order, and the CREATOR must read the
 * fields back in that same order.
 */
package app.coupon

import android.os.Parcel
import android.os.Parcelable
import app.inbox.OfferType

data class CouponModel(
    val couponId: String?,
    val barcode: String?,
    val imageUrl: String? = null,
    val promoCode: String?,
    val disclaimer: String? = "",
    var expirationDate: String?,
    val mobileUrl: String? = null,
    val offerValue: Int,
    val offerType: OfferType = OfferType.Unknown,
    val couponName: String? = null,
) : Parcelable {

    /**
     * Coupon_Number, promo_code and Origin are always present as keys, even when their values are
     * null. Savings coupons add promo_name and Coupon_Barcode only when those are non-null. Other
     * coupons get offer_type instead, made of the enum name, a hyphen and offerValue, so an
     * offerValue of 25 ends in "-25".
     */
    fun analyticsParams(origin: String?, isSavings: Boolean): Map<String, String?> {
        val params = mutableMapOf<String, String?>()
            .apply {
                this["Coupon_Number"] = couponId
                this["promo_code"] = promoCode
                if (isSavings) {
                    couponName?.let { this["promo_name"] = it }
                    barcode?.let { this["Coupon_Barcode"] = it }
                } else {
                    this["offer_type"] = "${offerType}-$offerValue"
                }
                this["Origin"] = origin
            }
        return params.toMap()
    }

    companion object {

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<CouponModel> = CouponCreator(10) as Parcelable.Creator<CouponModel>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.also {
            it.writeString(couponId)
            it.writeString(barcode)
            it.writeString(imageUrl)
            it.writeString(promoCode)
            it.writeString(disclaimer)
            it.writeString(expirationDate)
            it.writeString(mobileUrl)
            it.writeInt(offerValue)
            // The enum is written by its name, so renaming a constant changes what gets written.
            it.writeString(offerType.name)
            it.writeString(couponName)
        }
    }
}

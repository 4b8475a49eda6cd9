package app.coupon

import android.os.Parcel
import android.os.Parcelable
import app.inbox.OfferType

/**
 * The app's merged Parcelable.Creator, one kind per parcelable class: 10 = CouponModel (read in
 * the order CouponModel.writeToParcel writes).
 */
class CouponCreator(private val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any = when (kind) {
        10 -> CouponModel(
            source.readString(), source.readString(), source.readString(), source.readString(),
            source.readString(), source.readString(), source.readString(), source.readInt(),
            OfferType.valueOf(source.readString()!!), source.readString(),
        )
        else -> throw IllegalArgumentException("No parcelable of kind $kind")
    }

    override fun newArray(size: Int): Array<Any?> = arrayOfNulls(size)
}

package app.selection

import android.os.Parcel
import android.os.Parcelable
import app.coupon.CouponCreator

/**
 * Parcelable wrapper around a single Int. Two holders are equal, and hash alike, exactly when
 * their values match.
 */
class IntHolder(val value: Int) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntHolder) return false
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Parcel reads are positional, so whatever CREATOR builds must read back exactly this one int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<IntHolder> =
            CouponCreator(7) as Parcelable.Creator<IntHolder>
    }
}

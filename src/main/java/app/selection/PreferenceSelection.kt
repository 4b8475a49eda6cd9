package app.selection

import android.os.Parcel
import android.os.Parcelable
import app.coupon.CouponCreator

/**
 * Parcelable value made of five nullable fields. Equality compares type by its name and option by
 * its wrapped Int, and hashCode mixes the same five keys, so equal instances hash alike.
 */
class PreferenceSelection(
    val type: PurchaseViewHolder.Type?,
    val title: String?,
    val option: IntHolder?,
    val subtitle: String?,
    val rank: Int?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreferenceSelection) return false

        return this.type?.name == other.type?.name &&
                this.title == other.title &&
                this.option?.value == other.option?.value &&
                this.subtitle == other.subtitle &&
                this.rank == other.rank
    }

    override fun hashCode(): Int {
        // hashCode on a null receiver gives 0 in Kotlin, so an instance with every field null
        // hashes to 0. With only rank = 2 set, each step multiplies 0 by 31 and the last adds 2,
        // giving 2. Overflow simply wraps.
        return ((((this.type?.name.hashCode() * 31 +
                this.title.hashCode()) * 31 +
                this.option?.value.hashCode()) * 31 +
                this.subtitle.hashCode()) * 31 +
                this.rank.hashCode())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable objects get a 0/1 presence int before their data, while strings skip it because
        // writeString already encodes null. For example, rank = null writes just 0, and rank = 5
        // writes 1 then 5.
        parcel.writeInt(if (type == null) 0 else 1)
        type?.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeInt(if (option == null) 0 else 1)
        option?.writeToParcel(parcel, flags)
        parcel.writeString(subtitle)
        parcel.writeInt(if (rank == null) 0 else 1)
        rank?.let { parcel.writeInt(rank) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PreferenceSelection> =
            CouponCreator(6) as Parcelable.Creator<PreferenceSelection>
    }
}

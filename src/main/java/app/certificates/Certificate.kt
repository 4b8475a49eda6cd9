/*
 * Holds one reward-cash certificate and serializes it through Parcelable. type and code are
 * derived at construction from cashType and promoCode, so they are not written to the parcel but
 * rebuilt when it is read.
 */
package app.certificates

import android.os.Parcel
import android.os.Parcelable

/** A reward-cash certificate, passed to the certificate screens as the EXTRA_CERTIFICATE extra. */
data class Certificate(
    @JvmField val expirationDate: String?,
    @JvmField val cashAmount: Int,
    @JvmField val promoCode: String?,
    @JvmField val certificateNumber: String?,
    @JvmField val status: String?,
    @JvmField val cashType: CashType
) : Parcelable {
    @JvmField val type: CertificateType? = when (cashType) {
        CashType.PLCC -> CertificateType.PLCC
        CashType.Birthday -> CertificateType.Birthday
        else -> null
    }

    /** The code the shop takes for this certificate. */
    @JvmField val code: String? = promoCode

    override fun describeContents() = 0

    /**
     * The field order must match createFromParcel. cashType travels as its name, so renaming a
     * CashType constant makes valueOf throw on parcels written with the old name, and a null name
     * throws at the non-null assertion.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(expirationDate)
        dest.writeInt(cashAmount)
        dest.writeString(promoCode)
        dest.writeString(certificateNumber)
        dest.writeString(status)
        dest.writeString(cashType.name)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Certificate> {
            override fun createFromParcel(source: Parcel) = Certificate(source.readString(), source.readInt(),
                source.readString(), source.readString(), source.readString(), CashType.valueOf(source.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<Certificate>(size)
        }
    }
}

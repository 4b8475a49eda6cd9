/*
 * Holds one chosen payment method: its usage, optional line items, card details, label and flags.
 * It is Parcelable, so it can be passed between Android components. writeToParcel fixes the order
 * in which fields are written, and whatever rebuilds an instance must read them back in exactly
 * that order. Android finds that reader through the static CREATOR field.
 */
package app.payment

import android.os.Parcel
import android.os.Parcelable
import app.coupon.CouponCreator

class PaymentSelection(
    val paymentMethodUsage: PaymentMethodUsage,
    val items: ArrayList<PaymentLineItem>?,
    var isPrimary: Boolean,
    var label: String?,
    val billingId: String?,
    val isVerified: Boolean,
    val isExpired: Boolean,
    val brand: String?,
    val lastFour: String?,
    val expiryDate: String?,
    val holderName: String?,
    val token: String?,
    val isDefault: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentMethodUsage.name)
        // A 0 or 1 presence flag comes before the list, so a reader can tell null from empty. For
        // example, two items are written as 1, then 2, then each item's own fields.
        if (items == null) {
            out.writeInt(0)

        } else {
            out.writeInt(1)
            out.writeInt(items.size)
            items.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // Booleans are written as ints, 1 for true and 0 for false. Nullable strings go through
        // writeString, which also records null.
        out.writeInt(if (isPrimary) 1 else 0)
        out.writeString(label)
        out.writeString(billingId)
        out.writeInt(if (isVerified) 1 else 0)
        out.writeInt(if (isExpired) 1 else 0)
        out.writeString(brand)
        out.writeString(lastFour)
        out.writeString(expiryDate)
        out.writeString(holderName)
        out.writeString(token)
        out.writeInt(if (isDefault) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = CouponCreator(3)
    }
}

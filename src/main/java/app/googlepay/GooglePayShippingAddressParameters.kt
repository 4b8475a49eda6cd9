package app.googlepay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * allowedCountryCodes may be null; as a data class it has value equality and copy().
 */
@Parcelize
data class GooglePayShippingAddressParameters(
    val allowedCountryCodes: List<String>?,
    val isPhoneNumberRequired: Boolean
) : Parcelable

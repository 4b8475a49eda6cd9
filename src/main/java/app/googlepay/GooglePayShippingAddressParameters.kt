/*
 * Data class pairing nullable allowed country codes with a phone-number requirement flag.
 */
package app.googlepay

data class GooglePayShippingAddressParameters(
    val allowedCountryCodes: List<String>?,
    val isPhoneNumberRequired: Boolean
)

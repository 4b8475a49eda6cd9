package utils

import android.telephony.PhoneNumberUtils

/** Phone-number helpers of the account and sign-up forms (US numbers). */
object DateUtils {
    /** Only the digits of the number, as the backend stores it. */
    @JvmStatic
    fun normalizePhone(phone: String): String = phone.filter { it.isDigit() }

    /** Ten digits make a valid US number. */
    @JvmStatic
    fun isValidPhone(phone: String): Boolean = normalizePhone(phone).length == 10

    /** "5551234567" -> "(555) 123-4567"; a number that can't be formatted is kept as given. */
    @JvmStatic
    fun formatPhoneNumber(phone: String): String = PhoneNumberUtils.formatNumber(normalizePhone(phone), "US") ?: phone
}

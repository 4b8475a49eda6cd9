/*
 * Stateless helpers for several jobs: writing and reading an optional Parcelable behind an int
 * presence flag, turning a certificate network response into a Certificate, picking a reward-cash
 * drawable by amount, rethrowing fatal errors or wrapped failures, and trimming indentation or a
 * "|" margin from multi-line text. The two parcel methods form a pair: what
 * writeNullableParcelable writes must be read back with readNullableParcelable at the same
 * position.
 */
package app.util

import android.os.Parcel
import android.os.Parcelable
import app.certificates.CashType
import app.certificates.Certificate
import com.seldevik.android.R
import com.seldevik.android.network.response.CertificateItemResponse
import java.io.IOException

object CommonUtils {
    const val FLAG_NONE: Int = 0

    const val MODE_NONE: Int = 0

    @JvmStatic
    fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
        // The int flag comes from writeNullableParcelable; a nonzero flag means a payload follows,
        // and the creator reads it from the parcel's current position.
        return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
        // A supplied transform takes priority over the type checks; a null element with no
        // transform goes to append(CharSequence), which appends "null".
        when {
            transform != null -> builder.append(transform(element))
            element == null || element is CharSequence -> builder.append(element as CharSequence?)
            element is Char -> builder.append(element)
            else -> builder.append(element.toString())
        }
    }

    @JvmStatic
    fun toCertificate(response: CertificateItemResponse): Certificate {
        val expirationDate = response.expirationDate
        var value = response.value
        var amount = 0
        // Null or empty values leave the amount at 0; for example "$25.99" loses its first
        // character to give "25.99", then is cut at the dot to give "25" and 25. Text that is not
        // numeric after these steps makes toInt throw NumberFormatException.
        if (value != null && value.isNotEmpty()) {
            if (value.contains("\$")) {
                value = value.substring(1)
            }
            if (value.contains(".")) {
                value = value.substring(0, value.indexOf("."))
            }
            amount = value.toInt()
        }
        val promoCode = response.promoCode
        val certificateNumber = response.certificateNumber
        val status = response.status
        // Codes 1 to 5 map to named cash types, and any other code becomes Unknown.
        val cashType = when (response.cashType) {
            1 -> CashType.Regular
            2 -> CashType.Birthday
            3 -> CashType.Welcome
            4 -> CashType.Bonus
            5 -> CashType.PLCC
            else -> CashType.Unknown
        }
        return Certificate(expirationDate, amount, promoCode, certificateNumber, status, cashType)
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
    @JvmStatic
    fun createFailure(exception: Throwable): Result.Failure {
        return Result.Failure(exception)
    }

    @JvmStatic
    fun isBlankString(text: String?): Boolean {
        // The trim predicate treats space and every control character up to ' ' as blank, and null
        // also counts as blank.
        return text == null || text.trim { it <= ' ' }.isEmpty()
    }

    @JvmStatic
    fun getRewardCashDrawable(amount: Int): Int {
        // Any amount not listed, including 0 or 100, gets the 75 drawable.
        return when (amount) {
            5 -> R.drawable.cardmember_reward_cash_5
            10 -> R.drawable.cardmember_reward_cash_10
            15 -> R.drawable.cardmember_reward_cash_15
            20 -> R.drawable.cardmember_reward_cash_20
            25 -> R.drawable.cardmember_reward_cash_25
            50 -> R.drawable.cardmember_reward_cash_50
            else -> R.drawable.cardmember_reward_cash_75
        }
    }

    @JvmStatic
    fun throwIfFatal(error: Throwable) {
        // Fatal JVM errors are rethrown at once, while any other throwable returns normally so the
        // caller can handle it.
        if (error is VirtualMachineError) {
            throw error
        }
        if (error is ThreadDeath) {
            throw error
        }
        if (error is LinkageError) {
            throw error
        }
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun throwIfFailure(value: Any?) {
        // Result.Failure is internal to the Kotlin standard library, hence the suppressions;
        // values of any other kind pass silently.
        if (value is Result.Failure) {
            throw value.exception
        }
    }

    @JvmStatic
    fun String.trimIndentText(): String {
        val lines = lines()
        // The common indent is measured over non-blank lines only, so for "    a" and "  b" it is
        // 2, giving "  a" and "b"; blank lines inside the text just lose up to that many
        // characters.
        val firstNonWhitespaceIndexes = lines.filterNot {
            it.isBlank()
        }.map { line ->
            line.indexOfFirst { char ->
                !char.isWhitespace()
            }.takeIf { it != -1 } ?: line.length
        }
        val minCommonIndent = firstNonWhitespaceIndexes.minOrNull() ?: 0
        val lastLine = lines.lastIndex
        return lines
            .mapIndexedNotNull { index, line ->
                // A blank first or last line is dropped.
                if ((index == 0 || index == lastLine) && line.isBlank()) {
                    null
                } else {
                    line.drop(minCommonIndent)
                }
            }
            .joinToString(separator = "\n")
    }

    @JvmStatic
    fun String.stripMarginText(): String {
        val marginPrefix = "|"
        require(!marginPrefix.isBlank()) {
            "marginPrefix must be non-blank string."
        }
        val lines = lines()
        val lastLine = lines.lastIndex
        val defaultFirstLine = lines.indices.first
        return lines.mapIndexedNotNull { index, line ->
            when {
                (index == defaultFirstLine || index == lastLine) && line.isBlank() -> null

                else -> {
                    val firstCharIndex = line.indexOfFirst { char ->
                        !char.isWhitespace()
                    }
                    // Only a "|" that is the first non-whitespace character counts as a margin, so
                    // "   |foo" becomes "foo" while a line without one is kept whole, leading
                    // spaces included.
                    val firstMarginPrefixIndex = when {
                        firstCharIndex != -1 && line.startsWith(marginPrefix, firstCharIndex) -> {
                            firstCharIndex + marginPrefix.length
                        }

                        else -> -1
                    }
                    when (firstMarginPrefixIndex != -1) {
                        true -> {
                            line.substring(firstMarginPrefixIndex)
                        }

                        else -> {
                            line
                        }
                    }
                }
            }
        }.joinToString(separator = "\n")
    }

    @JvmStatic
    fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
        // A presence flag of 1 is followed by the object's own data, while null writes only 0,
        // matching the check in readNullableParcelable.
        if (parcelable != null) {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }
}

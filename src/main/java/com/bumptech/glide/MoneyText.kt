package com.bumptech.glide

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * The app's own helpers that R8 moved under this package. format: an amount as US money text
 * ("$1,234.50", "-$12.50"); no amount gives an empty text.
 */
object MoneyText {
    @JvmStatic
    fun format(amount: Double?): String {
        if (amount == null) return ""
        val format = (NumberFormat.getCurrencyInstance(Locale.US) as DecimalFormat).apply {
            negativePrefix = "-" + positivePrefix
            negativeSuffix = ""
        }
        return format.format(amount)
    }
}

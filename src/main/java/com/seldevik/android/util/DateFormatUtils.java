package com.seldevik.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts of the middle-era screens. */
public class DateFormatUtils {
    /** The two-digit month (US locale, e.g. "03" for March) of a date in epoch milliseconds. */
    public static String formatMonth(Long millis) {
        return new SimpleDateFormat("MM", Locale.US).format(new Date(millis));
    }

    /** Today's weekday name in English (US locale, e.g. "Wednesday"). */
    public static String getCurrentDay() {
        return new SimpleDateFormat("EEEE", Locale.US).format(new Date());
    }
}

/*
 * Static helpers for an optional mobile number. isValid checks it with libphonenumber, and format
 * hands it to DateUtils.formatPhoneNumber.
 */
package com.seldevik.android.util;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import utils.DateUtils;

/** The contact forms' mobile number: optional, else a valid US number; shown formatted. */
public final class PhoneNumberFormatter {
    private PhoneNumberFormatter() {
    }

    public static boolean isValid(String number, PhoneNumberUtil util) {
        // Null or empty counts as valid because the field is optional.
        if (TextUtils.isEmpty(number)) return true;
        try {
            // Numbers without a country code are read as US, and unparseable text is invalid
            // rather than an error.
            return util.isValidNumber(util.parse(number, "US"));
        } catch (NumberParseException e) {
            return false;
        }
    }

    public static String format(String number) {
        return number == null ? null : DateUtils.formatPhoneNumber(number);
    }
}

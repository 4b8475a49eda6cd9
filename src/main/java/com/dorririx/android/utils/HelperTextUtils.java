package com.dorririx.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Patterns;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Provides a set of static methods to help manipulate text in Android
 * applications.
 */
public class HelperTextUtils {

	/**
	 * A process-wide cache keyed by the asset path; entries are never removed.
	 */
	private static HashMap<String, Typeface> fonts;

	/**
	 * Gets a typeface to use in TextView or any text element.
	 * 
	 * @param c
	 *            The context to use in loading the typeface.
	 * @param fontPath
	 *            The path of the font to load. i.e fonts/Exo-Bold.ttf
	 * @return The typeface loaded.
	 */
	public static Typeface getTypeface(Context c, String fontPath) {
		if (fonts == null) {
			fonts = new HashMap<String, Typeface>();
		}
		Typeface typeface;
		if (fonts.containsKey(fontPath)) {
			typeface = fonts.get(fontPath);
		} else {
			// If the asset cannot be loaded, the exception skips the put, so a failed path is
			// retried on the next call.
			typeface = Typeface.createFromAsset(c.getAssets(), fontPath);
			fonts.put(fontPath, typeface);
		}

		return typeface;
	}

	/**
	 * Changes the format of a date expressed as a string. Note that the dates
	 * and times in the string and the formats indicated will ever depend on the
	 * Locale of the device. For more details see {@link SimpleDateFormat}.
	 * 
	 * @param inputString
	 *            The date that needs to be changed represented as text
	 * @param inputFormat
	 *            The format in which te date is presented. See
	 *            {@link SimpleDateFormat} for the specifications.
	 * @param outputFormat
	 *            The desired output format. See {@link SimpleDateFormat} for the
	 *            specifications.
	 * @return The date formatted as requested, or an empty string if the input
	 *         cannot be parsed.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getFormattedDateString(String inputString,
			String inputFormat, String outputFormat) {
		// Both formatters use the device's default locale and time zone, so the text is read and
		// written in the same zone. An invalid pattern throws here and is not caught.
		SimpleDateFormat in = new SimpleDateFormat(inputFormat);
		SimpleDateFormat out = new SimpleDateFormat(outputFormat);

		String result = "";
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		try {
			// parse only needs the start of inputString to match the pattern; trailing text is
			// ignored. A failure leaves the result as the empty string.
			cal.setTime(in.parse(inputString));
			Date date = new Date(cal.getTimeInMillis());
			result = out.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Formats a number to the format specific and returns it as a string. Note
	 * that the result depends on the Locale of the device. For more
	 * information see {@link DecimalFormat}.
	 * 
	 * @param number
	 *            The number to be formatted.
	 * @param format
	 *            The desired format for represent the number. See
	 *            {@link DecimalFormat} for the specifications.
	 * @return A string value of the number formatted as indicated.
	 */
	public static String formatNumber(double number, String format) {
		// Rounds half-even. For example, 0.125 with "0.00" gives "0.12", and 1234.5 with
		// "#,##0.00" gives "1,234.50" under an English locale.
		DecimalFormat myFormatter = new DecimalFormat(format);
		return myFormatter.format(number);
	}

	/**
	 * Validates an email against a list of valid domains. If the email is valid
	 * this will return true, false if not. For example if the domain list
	 * specifies @google.com and no other then the email user@google.com is
	 * valid but the email user user@yahoo.com isn't.
	 * 
	 * @param email
	 *            The email string to validate.
	 * @param domains
	 *            A list of valid domains to use in this validation. i.e.
	 *            @google,@gmail,@yahoo,@outlook
	 * @return True if the email is valid, false if not.
	 */
	public static boolean validateEmail(String email, String[] domains) {
		Pattern pattern = Patterns.EMAIL_ADDRESS;
		// The email must not be null. The format check always comes first, so a listed domain
		// never rescues a malformed address.
		if (pattern.matcher(email).matches()) {
			// A null or empty domain list accepts any well-formed address.
			if ((domains != null) && (domains.length != 0)) {
				for (int i = 0; i < domains.length; i++) {
					if (email.endsWith(domains[i])) {
						return true;
					}
				}
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Validates an email against to make sure it is a valid email format.
	 * 
	 * @param email
	 *            The email string to check.
	 * @return True if the email is valid, false if not.
	 */
	public static boolean validateEmail(String email) {
		Pattern pattern = Patterns.EMAIL_ADDRESS;
		return pattern.matcher(email).matches();

	}
}

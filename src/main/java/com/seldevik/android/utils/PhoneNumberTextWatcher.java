/*
 * TextWatcher that rebuilds an EditText's content into a US phone layout after every edit. It
 * drops the prefix, keeps at most ten digits, rebuilds the text, replaces the whole Editable and
 * puts the cursor at the end. The formatting flag stops that replace from running the formatting
 * again.
 */
package com.seldevik.android.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a US phone number while it is typed: prefix, area code in brackets, optional space,
 * three digits, separator, four digits, suffix; e.g. (555) 010-0100.
 */
public class PhoneNumberTextWatcher implements TextWatcher {

	private final String prefix, suffix;
	private final char open, close, separator;
	private final boolean spaceAfterArea;
	private final EditText editText;
	private boolean formatting;

	public PhoneNumberTextWatcher(String prefix, char open, char close, boolean spaceAfterArea, char separator, String suffix, EditText editText) {
		this.prefix = prefix == null ? "" : prefix;
		this.suffix = suffix == null ? "" : suffix;
		this.open = open;
		this.close = close;
		this.spaceAfterArea = spaceAfterArea;
		this.separator = separator;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting)
			return;
		String text = s.toString();
		// The prefix is removed first so its digits are not counted in the number.
		if (text.startsWith(prefix))
			text = text.substring(prefix.length());
		String digits = text.replaceAll("[^0-9]", "");
		// Digits past the tenth are dropped, so an eleventh typed digit has no effect.
		if (digits.length() > 10)
			digits = digits.substring(0, 10);
		StringBuilder out = new StringBuilder(prefix);
		// For example, digits 55501 with '(' and ')' and a space give "(555) 01". The separator
		// appears only once there is a seventh digit, and the suffix only at ten.
		if (digits.length() > 0) {
			out.append(open).append(digits.substring(0, Math.min(3, digits.length())));
			if (digits.length() > 3)
				out.append(close).append(spaceAfterArea ? " " : "");
			if (digits.length() > 3)
				out.append(digits.substring(3, Math.min(6, digits.length())));
			if (digits.length() > 6)
				out.append(separator).append(digits.substring(6));
			if (digits.length() == 10)
				out.append(suffix);
		}
		formatting = true;
		s.replace(0, s.length(), out.toString());
		// The cursor always moves to the end, even after an edit in the middle.
		editText.setSelection(s.length());
		formatting = false;
	}
}

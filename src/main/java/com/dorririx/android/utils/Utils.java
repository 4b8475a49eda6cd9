package com.dorririx.android.utils;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Utils {

	/**
	 * Sets the typeface on a TextView (buttons and edit texts too), or on every TextView inside a
	 * ViewGroup.
	 */
	public static void doFonts(View view, Typeface typeface) {
		if (view == null || typeface == null)
			return;
		if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				doFonts(group.getChildAt(i), typeface);
		}
	}

	public static String htmlEncode(String s) {
		return TextUtils.htmlEncode(s);
	}
}

package com.dorririx.android.utils;

import android.util.Log;

/**
 * Log helper of the old app; debug lines only when the Application's doDebug() is on.
 */
public class Logger {

	private static final String TAG = "dorririx";
	public static boolean enabled = true;

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		if (enabled)
			Log.d(tag, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}

// Stand-in for Crashlytics 1.x (not served by any registry): logs to logcat.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {
	public static void start(Context context) {
		Log.i("Crashlytics", "start");
	}

	public static void logException(Throwable t) {
		Log.w("Crashlytics", t);
	}
}

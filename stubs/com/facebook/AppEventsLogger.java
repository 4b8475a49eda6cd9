// Stand-in for the Facebook SDK 3.x AppEventsLogger (the served SDK has no such class): logs the activation.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + applicationId);
	}
}

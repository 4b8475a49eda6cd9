// Stand-in for the old Flurry analytics SDK (not served by any registry): logs calls to logcat.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	public static void onStartSession(Context context, String key) { Log.d("Flurry", "start session"); }
	public static void onEndSession(Context context) { Log.d("Flurry", "end session"); }
	public static void setAge(int age) { }
	public static void setUserId(String userId) { }
	public static void logEvent(String eventName) { Log.d("Flurry", eventName); }
	public static void logEvent(String eventName, Map<String, String> params) { Log.d("Flurry", eventName + " " + params); }
}

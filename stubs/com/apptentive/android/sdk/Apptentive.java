// Stand-in for the old Apptentive feedback SDK (not served by any registry): keeps person data, shows nothing.
package com.apptentive.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Apptentive {
	public static final HashMap<String, String> customPersonData = new HashMap<String, String>();

	public static void onStart(Activity activity) { }
	public static void onStop(Activity activity) { }
	public static boolean engage(Activity activity, String event) { Log.d("Apptentive", event); return false; }
	public static void addCustomPersonData(Context context, String key, String value) { customPersonData.put(key, value); }
	public static void showMessageCenter(Activity activity) { Log.d("Apptentive", "message center"); }
}

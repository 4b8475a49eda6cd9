// Stand-in for the BugSense crash SDK (not served by any registry): records the session start only.
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {
	public static String apiKey;

	public static void initAndStartSession(Context context, String key) {
		apiKey = key;
	}
}

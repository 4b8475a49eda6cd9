// Stand-in for the Google Analytics v3 Tracker (not served by any registry): keeps fields, sends nothing.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final Map<String, String> fields = new HashMap<String, String>();

	public void set(String key, String value) { fields.put(key, value); }
	public void send(Map<String, String> params) { }
}

package com.dorririx.android.analytics;

import java.util.HashMap;

public class AnalyticsUtils {

	/**
	 * Builds Flurry event parameters from key, value pairs: getFlurryMap("k1", "v1", "k2", "v2").
	 */
	public static HashMap<String, String> getFlurryMap(String... keysAndValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}
}

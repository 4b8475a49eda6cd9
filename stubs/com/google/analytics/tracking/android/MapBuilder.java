// Stand-in for the Google Analytics v3 MapBuilder (not served by any registry).
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds hit parameter maps under "&"-prefixed keys; build returns the builder's own map, not a
 * copy.
 */
public class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		MapBuilder b = new MapBuilder();
		b.map.put("&t", "appview");
		return b;
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder b = new MapBuilder();
		b.map.put("&t", "event");
		b.map.put("&ec", category);
		b.map.put("&ea", action);
		b.map.put("&el", label);
		b.map.put("&ev", String.valueOf(value));
		return b;
	}

	public Map<String, String> build() { return map; }
}

/*
 * Stand-in for Google Analytics v3's MapBuilder, which no registry serves as a usable jar.
 * It builds the hit parameters under the protocol's field names.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<>();

	private MapBuilder put(String key, Object value) {
		if (value != null) {
			map.put(key, String.valueOf(value));
		}
		return this;
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().put("&t", "event").put("&ec", category).put("&ea", action).put("&el", label).put("&ev", value);
	}

	public static MapBuilder createAppView() {
		return new MapBuilder().put("&t", "appview");
	}

	public Map<String, String> build() {
		return new HashMap<>(map);
	}
}

/*
 * Stand-in for Google Analytics v3's Tracker, which no registry serves as a usable jar.
 * It sends nothing: each hit is kept, merged with the fields set on the tracker.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final Map<String, String> fields = new HashMap<>();

	/** The hits sent, each with the tracker's fields under its own. */
	public final List<Map<String, String>> hits = new ArrayList<>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<>(fields);
		hit.putAll(params);
		hits.add(hit);
	}
}

/*
 * Stand-in for the Flurry Analytics SDK (FlurryAgent), which no registry serves as a usable jar.
 * It sends nothing: it keeps the events it is given and the sessions that are open.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

	/** Each logged event: its name and its parameters. */
	public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

	/** The open sessions, by context, with the api key they were started with. */
	public static final Map<Context, String> sessions = new HashMap<>();

	public static void logEvent(String eventId, Map<String, String> parameters) {
		events.add(Map.entry(eventId, new HashMap<>(parameters)));
	}

	public static void onStartSession(Context context, String apiKey) {
		sessions.put(context, apiKey);
	}

	public static void onEndSession(Context context) {
		sessions.remove(context);
	}
}

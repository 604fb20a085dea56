/*
 * Stand-in for Google Analytics v3's EasyTracker, which no registry serves as a usable jar.
 * One shared tracker; it counts the activities that are started and not yet stopped.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {

	private static EasyTracker instance;

	public int activitiesStarted;

	public static EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		activitiesStarted++;
	}

	public void activityStop(Activity activity) {
		activitiesStarted--;
	}
}

/*
 * Sends events and screen views through the Google Analytics EasyTracker obtained from the given
 * context. Activity start and stop are handed to EasyTracker. Resume and pause do nothing, and a
 * referrer call only logs.
 */
package com.gi.androidutilities.ads.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gi.androidutilities.util.log.LogUtility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class GoogleAnalyticsManager implements IAnalyticsManager {

	private static final String TAG = GoogleAnalyticsManager.class
			.getSimpleName();

	@Override
	public void trackEvent(Context context, Event event) {

		LogUtility.i(TAG, "Tracking event " + event.toString());

		EasyTracker easyTracker = EasyTracker.getInstance(context);
		// All four Event values map directly onto the event hit, with optValue as the event value;
		// the shorter Event constructors make that value 0.
		easyTracker.send(MapBuilder.createEvent(event.getCategory(),
				event.getAction(), event.getLabel(), event.getOptValue())
				.build());
	}

	@Override
	public void measuringScreen(Context context, String screen) {

		LogUtility.i(TAG, "Measuring screen " + screen);

		// The screen name is set on the tracker itself rather than on this hit, so it stays on the
		// tracker for later hits until another screen replaces it.
		Tracker easyTracker = EasyTracker.getInstance(context);

		// "&cd" is the screen name field
		easyTracker.set("&cd", screen);
		easyTracker.send(MapBuilder.createAppView().build());
	}

	@Override
	public void onStart(Activity activity) {

		LogUtility.i(TAG,
				"Start tracking " + activity.getClass().getSimpleName()
						+ " activity");

		EasyTracker easyTracker = EasyTracker.getInstance(activity);
		easyTracker.activityStart(activity);
	}

	@Override
	public void onStop(Activity activity) {

		LogUtility.i(TAG,
				"Stop tracking " + activity.getClass().getSimpleName()
						+ " activity");

		EasyTracker easyTracker = EasyTracker.getInstance(activity);
		easyTracker.activityStop(activity);
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void measuringReferrer(Context context, Intent intent) {

		LogUtility.i(TAG, "Referrer received");
		
	}

}

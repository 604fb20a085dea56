/*
 * Reports events and screen views to Flurry as named events carrying string parameter maps. It
 * also opens and closes a Flurry session around each activity's start and stop. The API key is
 * read from a string resource named flurry_api_key on the first onStart and cached in the
 * instance. Resume, pause and referrer calls do nothing.
 */
package com.gi.androidutilities.ads.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.gi.androidutilities.util.log.LogUtility;

import java.util.HashMap;
import java.util.Map;

public class FlurryAnalyticsManager implements IAnalyticsManager {

	private static final String TAG = FlurryAnalyticsManager.class
			.getSimpleName();

	private static final String EVENT_ID_MEASURING_SCREEN = "measuring_screen";
	private static final String PARAMETER_KEY_SCREEN_NAME = "screenName";

	private static final String PARAMETER_KEY_ACTION = "action";
	private static final String PARAMETER_KEY_LABEL = "label";

	private static final String FLURRY_API_KEY_RES_NAME = "flurry_api_key";

	private String apiKey;

	/**
	 * The category becomes the Flurry event name, and only action and label go in as parameters;
	 * the event's numeric value is not sent.
	 */
	@Override
	public void trackEvent(Context context, Event event) {

		LogUtility.i(TAG, "Tracking event " + event.toString());

		Map<String, String> parameters = new HashMap<String, String>();

		parameters.put(PARAMETER_KEY_ACTION, event.getAction());
		parameters.put(PARAMETER_KEY_LABEL, event.getLabel());

		FlurryAgent.logEvent(event.getCategory(), parameters);
	}

	/**
	 * Every screen is logged under the same event name, measuring_screen, with the screen name as
	 * its screenName parameter, so screens are told apart only by that parameter.
	 */
	@Override
	public void measuringScreen(Context context, String screen) {

		LogUtility.i(TAG, "Measuring screen " + screen);

		Map<String, String> parameters = new HashMap<String, String>();

		parameters.put(PARAMETER_KEY_SCREEN_NAME, screen);
		FlurryAgent.logEvent(EVENT_ID_MEASURING_SCREEN, parameters);
	}

	@Override
	public void onStart(Activity activity) {

		LogUtility.i(TAG,
				"Start tracking " + activity.getClass().getSimpleName()
						+ " activity");

		// The key is looked up by resource name in the activity's own package, so the host app
		// supplies it. The lookup runs only while apiKey is still null.
		if (apiKey == null) {
			int resid = activity.getResources().getIdentifier(
					FLURRY_API_KEY_RES_NAME, "string",
					activity.getPackageName());
			apiKey = activity.getResources().getString(resid);
		}

		FlurryAgent.onStartSession(activity, apiKey);
	}

	@Override
	public void onStop(Activity activity) {

		LogUtility.i(TAG,
				"Stop tracking " + activity.getClass().getSimpleName()
						+ " activity");

		FlurryAgent.onEndSession(activity);
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void measuringReferrer(Context context, Intent intent) {
		
	}

}

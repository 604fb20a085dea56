package com.gi.androidutilities.ads.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * What every analytics manager forwards to its SDK: events, screens, the activity lifecycle and
 * the install referrer.
 */
public interface IAnalyticsManager {

	public void trackEvent(Context context, Event event);

	public void measuringScreen(Context context, String screen);

	public void onStart(Activity activity);

	public void onStop(Activity activity);

	public void onResume(Activity activity);

	public void onPause(Activity activity);

	public void measuringReferrer(Context context, Intent intent);
}

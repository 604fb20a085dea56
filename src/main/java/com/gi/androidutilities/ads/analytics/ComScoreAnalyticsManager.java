/*
 * Forwards only activity resume and pause to comScore, as foreground enter and exit. Every other
 * IAnalyticsManager call is a no-op, so events, screens, start, stop and referrers are not
 * reported to comScore.
 */
package com.gi.androidutilities.ads.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.comscore.analytics.comScore;

public class ComScoreAnalyticsManager implements IAnalyticsManager {

	@Override
	public void trackEvent(Context context, Event event) {

	}

	@Override
	public void measuringScreen(Context context, String screen) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
		comScore.onEnterForeground();
	}

	@Override
	public void onPause(Activity activity) {
		comScore.onExitForeground();
	}

	@Override
	public void measuringReferrer(Context context, Intent intent) {
		
	}

}

/*
 * Hands out one lazily created IAnalyticsManager per AnalyticsType and keeps each in its own
 * static field, so repeated calls for the same type return the same object. Google, Flurry and
 * comScore each map to their own manager class.
 */
package com.gi.androidutilities.ads.analytics;

public abstract class AnalyticsManager {

	protected AnalyticsManager() {
	}

	private static final String TAG = AnalyticsManager.class.getSimpleName();

	private static IAnalyticsManager flurryAnalyticsManager;
	private static IAnalyticsManager googleAnalyticsManager;
	private static IAnalyticsManager comScoreAnalyticsManager;

	public enum AnalyticsType {
		Google, Flurry, comScore,
	}

	/**
	 * Each case creates its manager only on the first request and reuses it afterwards. The code
	 * after the switch returns the Google manager.
	 */
	public static IAnalyticsManager sharedAnaliticsManager(
			AnalyticsType analyticsType) {
		switch (analyticsType) {

		case Google:
			if (googleAnalyticsManager == null) {
				googleAnalyticsManager = new GoogleAnalyticsManager();
			}
			return googleAnalyticsManager;
		case Flurry:
			if (flurryAnalyticsManager == null) {
				flurryAnalyticsManager = new FlurryAnalyticsManager();
			}
			return flurryAnalyticsManager;
		case comScore:
			if (comScoreAnalyticsManager == null) {
				comScoreAnalyticsManager = new ComScoreAnalyticsManager();
			}
			return comScoreAnalyticsManager;
		}

		if (googleAnalyticsManager == null) {
			googleAnalyticsManager = new GoogleAnalyticsManager();
		}

		return googleAnalyticsManager;

	}

}

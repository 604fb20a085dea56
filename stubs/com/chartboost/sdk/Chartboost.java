/*
 * Stand-in for the Chartboost SDK (an ad service that is not rebuilt).
 * It keeps the session's app id and signature; a cache request is answered on the main looper
 * (filled once a session is started), and showing a location that is not cached yet shows it as
 * soon as it is.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

	public static String appId;
	public static String appSignature;
	public static Activity startedActivity;
	public static int shows;
	private static ChartboostDelegate delegate;
	private static final Set<String> cached = new HashSet<>();
	private static final Set<String> showWhenCached = new HashSet<>();

	public static void startWithAppId(Activity activity, String id, String signature) {
		appId = id;
		appSignature = signature;
	}

	public static void onStart(Activity activity) {
		startedActivity = activity;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void cacheInterstitial(String location) {
		if (delegate != null && !delegate.shouldRequestInterstitial(location)) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (appId == null || appSignature == null) {
				showWhenCached.remove(location);
				if (delegate != null) {
					delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
				}
				return;
			}
			cached.add(location);
			if (delegate != null) {
				delegate.didCacheInterstitial(location);
			}
			if (showWhenCached.remove(location)) {
				showInterstitial(location);
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	public static void showInterstitial(String location) {
		if (!cached.contains(location)) {
			if (showWhenCached.add(location)) {
				cacheInterstitial(location);
			}
			return;
		}
		if (delegate != null && !delegate.shouldDisplayInterstitial(location)) {
			return;
		}
		cached.remove(location);
		shows++;
		if (delegate != null) {
			delegate.didDisplayInterstitial(location);
		}
	}

	public static void clearCache() {
		cached.clear();
	}
}

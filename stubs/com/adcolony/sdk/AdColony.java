/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt).
 * It keeps the app it is configured for; requests are answered on the main looper, filled for a
 * zone id once configured.
 */
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class AdColony {

	/** The reward the network gives for a video of each zone, by zone id */
	public static final Map<String, AdColonyReward> zoneRewards = new HashMap<>();

	public static String appId;
	static AdColonyRewardListener rewardListener;
	private static Application application;

	public static String getSDKVersion() {
		return "0.0.0-stand-in";
	}

	public static boolean configure(Application app, AdColonyAppOptions options, String id) {
		if (id == null || id.isEmpty()) {
			return false;
		}
		application = app;
		appId = id;
		return true;
	}

	public static void collectSignals(AdColonySignalsListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (appId != null) {
				listener.onSuccess(Base64.encodeToString(appId.getBytes(), Base64.NO_WRAP));
			} else {
				listener.onFailure();
			}
		});
	}

	public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize adSize) {
		if (appId == null) {
			return false;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (zoneId != null && !zoneId.isEmpty()) {
				listener.onRequestFilled(new AdColonyAdView(application, zoneId, adSize, listener));
			} else {
				listener.onRequestNotFilled(new AdColonyZone(zoneId));
			}
		});
		return true;
	}

	public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
		if (appId == null) {
			return false;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (zoneId != null && !zoneId.isEmpty()) {
				listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
			} else {
				listener.onRequestNotFilled(new AdColonyZone(zoneId));
			}
		});
		return true;
	}

	public static boolean setRewardListener(AdColonyRewardListener listener) {
		rewardListener = listener;
		return true;
	}
}

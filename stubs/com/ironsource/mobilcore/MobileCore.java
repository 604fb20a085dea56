/*
 * Stand-in for the MobileCore SDK (an ad service that is not rebuilt): after init the interstitial is made ready on the main looper when a developer hash is given; a shown interstitial is closed again on the main looper.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MobileCore {

	public enum LOG_TYPE {
		DEBUG, PRODUCTION
	}

	public enum AD_UNITS {
		INTERSTITIAL
	}

	public enum AD_UNIT_SHOW_TRIGGER {
		BUTTON_CLICK
	}

	public static String devHash;
	public static int shows;
	private static boolean ready;
	private static AdUnitEventListener listener;

	public static void init(Activity activity, String hash, LOG_TYPE logType, AD_UNITS... adUnits) {
		devHash = hash;
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = devHash != null && !devHash.isEmpty();
			if (listener != null) {
				listener.onAdUnitEvent(AD_UNITS.INTERSTITIAL,
						ready ? AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY : AdUnitEventListener.EVENT_TYPE.AD_UNIT_NOT_READY);
			}
		});
	}

	public static void setAdUnitEventListener(AdUnitEventListener adUnitEventListener) {
		listener = adUnitEventListener;
	}

	public static boolean isInterstitialReady() {
		return ready;
	}

	public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, CallbackResponse callback) {
		if (!ready) {
			callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NOT_READY);
			return;
		}
		ready = false;
		shows++;
		new Handler(Looper.getMainLooper()).post(() -> callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_QUIT));
	}
}

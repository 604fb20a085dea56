/*
 * Stand-in for Google Mobile Ads (an ad service that is not rebuilt): a full-screen ad.
 * A load is answered on the main looper: filled when the ad has an ad unit. Showing a loaded
 * ad opens it once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	public String adUnitId;
	public int shows;
	private boolean loaded;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = adUnitId != null && !adUnitId.isEmpty();
			if (adListener != null) {
				if (loaded) {
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			shows++;
			if (adListener != null) {
				adListener.onAdOpened();
			}
		}
	}
}

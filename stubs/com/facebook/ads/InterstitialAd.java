/*
 * Stand-in for Facebook Audience Network (an ad service that is not rebuilt): a full-screen ad; a load is answered on the main looper, filled when it has a placement id.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	public final String placementId;
	public int shows;
	private boolean loaded;
	private InterstitialAdListener adListener;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = placementId != null && !placementId.isEmpty();
			if (loaded) {
				adListener.onAdLoaded(this);
			} else {
				adListener.onError(this, new AdError("No placement id"));
			}
		});
	}

	public void show() {
		if (loaded) {
			loaded = false;
			shows++;
			adListener.onInterstitialDisplayed(this);
		}
	}
}

/*
 * Stand-in for the Smaato SDK (an ad service that is not rebuilt): a full-screen ad; a load is answered on the main looper, filled when publisher and ad space are set.
 */
package com.smaato.soma.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;

public class Interstitial {

	private final AdSettings adSettings = new AdSettings();
	public int shows;
	private boolean ready;
	private InterstitialAdListener listener;

	public Interstitial(Context context) {
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void asyncLoadNewBanner() {
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = adSettings.publisherId > 0 && adSettings.adspaceId > 0;
			if (ready) {
				listener.onReadyToShow();
			} else {
				listener.onFailedToLoadAd();
			}
		});
	}

	public void show() {
		if (ready) {
			ready = false;
			shows++;
			listener.onWillShow();
		}
	}
}

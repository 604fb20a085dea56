/*
 * Stand-in for the Ad4Kids SDK (an ad service that is not rebuilt): a full-screen ad.
 * A load is answered on the main looper: filled when the ad has a publisher id.
 */
package com.ad4kids.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Ad4KidsInterstitial {

	public interface InterstitialAdListener {
		void onInterstitialLoaded(Ad4KidsInterstitial interstitial);

		void onInterstitialFailed(Ad4KidsInterstitial interstitial, Ad4KidsErrorCode errorCode);

		void onInterstitialShown(Ad4KidsInterstitial interstitial);

		void onInterstitialClicked(Ad4KidsInterstitial interstitial);

		void onInterstitialDismissed(Ad4KidsInterstitial interstitial);
	}

	/** The view the ad is shown in */
	public class Ad4KidsInterstitialView extends View {
		public Ad4KidsInterstitialView(Activity activity) {
			super(activity);
		}
	}

	public final String publisherId;
	public int shows;
	private boolean ready;
	private InterstitialAdListener listener;

	public Ad4KidsInterstitial(Activity activity, String publisherId) {
		this.publisherId = publisherId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = publisherId != null && !publisherId.isEmpty();
			if (listener != null) {
				if (ready) {
					listener.onInterstitialLoaded(this);
				} else {
					listener.onInterstitialFailed(this, Ad4KidsErrorCode.NO_FILL);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (ready) {
			ready = false;
			shows++;
			if (listener != null) {
				listener.onInterstitialShown(this);
			}
		}
	}
}

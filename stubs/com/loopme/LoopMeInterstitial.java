/*
 * Stand-in for the LoopMe SDK (an ad service that is not rebuilt): a full-screen ad; a load is answered on the main looper, filled when it has an app key.
 */
package com.loopme;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each added listener hears every load result and show; show fires only after a successful load
 * and clears ready, so another show needs a new load.
 */
public class LoopMeInterstitial {

	public interface Listener {
		void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

		void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialHide(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);
	}

	public final String appKey;
	public int shows;
	private boolean ready;
	private final List<Listener> listeners = new ArrayList<>();

	public LoopMeInterstitial(Activity activity, String appKey) {
		this.appKey = appKey;
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = appKey != null && !appKey.isEmpty();
			for (Listener listener : listeners) {
				if (ready) {
					listener.onLoopMeInterstitialLoadSuccess(this);
				} else {
					listener.onLoopMeInterstitialLoadFail(this, new LoopMeError("No app key"));
				}
			}
		});
	}

	public void show() {
		if (ready) {
			ready = false;
			shows++;
			for (Listener listener : listeners) {
				listener.onLoopMeInterstitialShow(this);
			}
		}
	}
}

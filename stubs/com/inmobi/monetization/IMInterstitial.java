/*
 * Stand-in for the InMobi SDK (an ad service that is not rebuilt): a full-screen ad; a load is answered on the main looper, filled when it has an app id.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMInterstitial {

	public enum State {
		INIT, LOADING, READY, ACTIVE
	}

	public final String appId;
	public boolean destroyed;
	private State state = State.INIT;
	private IMInterstitialListener listener;

	public IMInterstitial(Activity activity, String appId) {
		this.appId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		state = State.LOADING;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (appId != null && !appId.isEmpty()) {
				state = State.READY;
				listener.onInterstitialLoaded(this);
			} else {
				state = State.INIT;
				listener.onInterstitialFailed(this, IMErrorCode.INVALID_REQUEST);
			}
		});
	}

	public State getState() {
		return state;
	}

	public void show() {
		if (state == State.READY) {
			state = State.ACTIVE;
			listener.onShowInterstitialScreen(this);
		}
	}

	public void destroy() {
		destroyed = true;
	}
}

/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): an interstitial; a load is answered on the main looper, filled when it is asked for
 * by unit or with bid markup; the viewer closes it as soon as it is shown
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;

public class MBNewInterstitialHandler {

	private final String placementId;
	private final String unitId;
	private NewInterstitialListener listener;
	private boolean ready;

	public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
		this.placementId = placementId;
		this.unitId = unitId;
	}

	public void setInterstitialVideoListener(NewInterstitialListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return ready;
	}

	public void load() {
		load(true);
	}

	/** What the bid handler of this kind shares */
	void load(boolean filled) {
		MBridgeIds ids = new MBridgeIds(placementId, unitId);
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = filled;
			if (filled) {
				listener.onResourceLoadSuccess(ids);
			} else {
				listener.onResourceLoadFail(ids, "no fill");
			}
		});
	}

	public void show() {
		MBridgeIds ids = new MBridgeIds(placementId, unitId);
		if (!ready) {
			listener.onShowFail(ids, "not ready");
			return;
		}
		ready = false;
		listener.onAdShow(ids);
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdClose(ids, null));
	}
}

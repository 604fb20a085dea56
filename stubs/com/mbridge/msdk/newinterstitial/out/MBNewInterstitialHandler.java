/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): a interstitial; a load is answered on the main looper, filled;
 * the viewer closes it as soon as it is shown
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
	public int shows;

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
		MBridgeIds ids = new MBridgeIds(placementId, unitId);
		boolean filled = true;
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
		shows++;
		listener.onAdShow(ids);
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdClose(ids, null));
	}
}

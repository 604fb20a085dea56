/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): an interstitial by bid markup, filled when it has the markup; it behaves as
 * MBNewInterstitialHandler
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.text.TextUtils;

public class MBBidInterstitialVideoHandler {

	private final MBNewInterstitialHandler handler;

	public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
		handler = new MBNewInterstitialHandler(context, placementId, unitId);
	}

	public void setInterstitialVideoListener(NewInterstitialListener listener) {
		handler.setInterstitialVideoListener(listener);
	}

	public boolean isBidReady() {
		return handler.isReady();
	}

	public void loadFromBid(String adm) {
		handler.load(!TextUtils.isEmpty(adm));
	}

	public void showFromBid() {
		handler.show();
	}
}

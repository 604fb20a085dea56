/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): a rewarded video by bid markup, filled when it has the markup; it behaves as
 * MBRewardVideoHandler
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

public class MBBidRewardVideoHandler {

	private final MBRewardVideoHandler handler;

	public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
		handler = new MBRewardVideoHandler(context, placementId, unitId);
	}

	public void setRewardVideoListener(RewardVideoListener listener) {
		handler.setRewardVideoListener(listener);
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

/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): a bid rewarded video; a load is answered on the main looper, filled when it has the bid markup;
 * the viewer watches it to the end and closes it, and gets the reward set for the unit
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.video.bt.module.b.g_2;

public class MBBidRewardVideoHandler {

	private final String placementId;
	private final String unitId;
	private g_2 listener;
	private boolean ready;
	public int shows;

	public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
		this.placementId = placementId;
		this.unitId = unitId;
	}

	public void setRewardVideoListener(g_2 listener) {
		this.listener = listener;
	}

	public boolean isBidReady() {
		return ready;
	}

	public void loadFromBid(String adm) {
		MBridgeIds ids = new MBridgeIds(placementId, unitId);
		boolean filled = !TextUtils.isEmpty(adm);
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = filled;
			if (filled) {
				listener.onVideoLoadSuccess(ids);
			} else {
				listener.onVideoLoadFail(ids, "no fill");
			}
		});
	}

	public void showFromBid() {
		MBridgeIds ids = new MBridgeIds(placementId, unitId);
		if (!ready) {
			listener.onShowFail(ids, "not ready");
			return;
		}
		ready = false;
		shows++;
		listener.onAdShow(ids);
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onVideoComplete(ids);
			listener.onAdClose(ids, MBRewardVideoHandler.unitRewards.getOrDefault(unitId, new RewardInfo(false, null, null)));
		});
	}
}

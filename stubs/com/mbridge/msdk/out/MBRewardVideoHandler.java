/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): a rewarded video; a load is answered on the main looper, filled when it is asked for
 * by unit or with bid markup; the viewer watches it to the end and closes it, and gets the reward set for the unit
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MBRewardVideoHandler {

	/** The reward the network gives for a video of each unit, by unit id */
	public static final Map<String, RewardInfo> unitRewards = new HashMap<>();

	private final String placementId;
	private final String unitId;
	private RewardVideoListener listener;
	private boolean ready;

	public MBRewardVideoHandler(Context context, String placementId, String unitId) {
		this.placementId = placementId;
		this.unitId = unitId;
	}

	public void setRewardVideoListener(RewardVideoListener listener) {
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
				listener.onVideoLoadSuccess(ids);
			} else {
				listener.onVideoLoadFail(ids, "no fill");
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
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onVideoComplete(ids);
			listener.onAdClose(ids, unitRewards.getOrDefault(unitId, new RewardInfo(false, null, null)));
		});
	}
}

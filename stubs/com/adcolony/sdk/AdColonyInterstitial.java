/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt): a full-screen ad; the viewer closes it as soon as it has opened, after the reward set for its zone.
 */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {

	public final String zoneId;
	public boolean expired;
	public int shows;
	private final AdColonyInterstitialListener listener;

	AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
		this.zoneId = zoneId;
		this.listener = listener;
	}

	public boolean isExpired() {
		return expired;
	}

	public boolean show() {
		if (expired || shows > 0) {
			return false;
		}
		shows++;
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onOpened(this);
			AdColonyReward reward = AdColony.zoneRewards.get(zoneId);
			if (reward != null && AdColony.rewardListener != null) {
				AdColony.rewardListener.onReward(reward);
			}
			listener.onClosed(this);
		});
		return true;
	}
}

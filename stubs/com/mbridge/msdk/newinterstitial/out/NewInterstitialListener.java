/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt).
 */
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Of these callbacks, the handlers in these stubs call only onResourceLoadSuccess,
 * onResourceLoadFail, onAdShow, onShowFail and onAdClose, which always gets a null reward.
 */
public interface NewInterstitialListener {

	void onLoadCampaignSuccess(MBridgeIds ids);

	void onResourceLoadSuccess(MBridgeIds ids);

	void onResourceLoadFail(MBridgeIds ids, String errorMessage);

	void onAdShow(MBridgeIds ids);

	void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

	void onShowFail(MBridgeIds ids, String errorMessage);

	void onAdClicked(MBridgeIds ids);

	void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo);

	void onVideoComplete(MBridgeIds ids);

	void onEndcardShow(MBridgeIds ids);
}

/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt).
 */
package com.mbridge.msdk.out;

import com.mbridge.msdk.video.bt.module.b.g_2;

public interface RewardVideoListener extends g_2 {

	@Override
	void onLoadSuccess(MBridgeIds ids);

	@Override
	void onVideoLoadSuccess(MBridgeIds ids);

	@Override
	void onVideoLoadFail(MBridgeIds ids, String errorMessage);

	@Override
	void onAdShow(MBridgeIds ids);

	@Override
	void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

	@Override
	void onShowFail(MBridgeIds ids, String errorMessage);

	@Override
	void onVideoAdClicked(MBridgeIds ids);

	@Override
	void onVideoComplete(MBridgeIds ids);

	@Override
	void onEndcardShow(MBridgeIds ids);
}

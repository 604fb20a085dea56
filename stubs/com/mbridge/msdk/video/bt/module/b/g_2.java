/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): the SDK's inner listener type of rewarded videos.
 */
package com.mbridge.msdk.video.bt.module.b;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public interface g_2 {

	void onLoadSuccess(MBridgeIds ids);

	void onVideoLoadSuccess(MBridgeIds ids);

	void onVideoLoadFail(MBridgeIds ids, String errorMessage);

	void onAdShow(MBridgeIds ids);

	void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

	void onShowFail(MBridgeIds ids, String errorMessage);

	void onVideoAdClicked(MBridgeIds ids);

	void onVideoComplete(MBridgeIds ids);

	void onEndcardShow(MBridgeIds ids);
}

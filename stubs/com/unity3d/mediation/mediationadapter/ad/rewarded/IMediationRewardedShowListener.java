/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

public interface IMediationRewardedShowListener {

	void onShown();

	void onImpression();

	void onClicked();

	void onClosed();

	void onFailed(AdapterShowError error, String msg);

	void onUserRewarded(IMediationReward reward);
}

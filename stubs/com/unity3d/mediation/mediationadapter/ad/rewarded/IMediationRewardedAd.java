/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import android.content.Context;

public interface IMediationRewardedAd {

	String getAdSourceInstance();

	void load(IMediationRewardedLoadListener listener);

	void show(Context context, IMediationRewardedShowListener listener);
}

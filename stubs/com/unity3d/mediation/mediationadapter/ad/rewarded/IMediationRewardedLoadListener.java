/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

public interface IMediationRewardedLoadListener {

	void onLoaded();

	void onFailed(AdapterLoadError error, String msg);
}

/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.ad.interstitial;

import android.content.Context;

public interface IMediationInterstitialAd {

	String getAdSourceInstance();

	void load(IMediationInterstitialLoadListener listener);

	void show(Context context, IMediationInterstitialShowListener listener);
}

/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.ad.banner;

import android.view.View;

public interface IMediationBannerAd {

	interface OnBannerViewReadyListener {
		void onBannerViewReady(View view);
	}

	void destroy();

	String getAdSourceInstance();

	void getAdSourceView(OnBannerViewReadyListener listener);

	void load(IMediationBannerListener listener);
}

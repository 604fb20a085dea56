/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.ad.banner;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

public interface IMediationBannerListener {

	void onLoaded();

	void onFailed(AdapterLoadError error, String msg);

	void onImpression();

	void onClicked();
}

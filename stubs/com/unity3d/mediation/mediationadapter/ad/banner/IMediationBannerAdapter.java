/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.ad.banner;

import android.content.Context;
import android.util.Size;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

public interface IMediationBannerAdapter {

	IMediationBannerAd createBannerAd(Context context, Size size, MediationAdapterConfiguration parameters);
}

package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener;

/**
 * One AdColony banner: loaded into a view, then destroyed.
 */
public interface IAdColonyBannerAd {
    void destroy();

    AdColonyAdView getView();

    void load(String zoneId, AdColonyAdSize adSize, IMediationBannerListener listener);
}

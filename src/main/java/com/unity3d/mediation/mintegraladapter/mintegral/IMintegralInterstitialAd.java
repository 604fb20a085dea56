/*
 * Defines the two steps of a Mintegral interstitial, loading and then showing, and each step
 * reports to the host's listener for that step.
 */
package com.unity3d.mediation.mintegraladapter.mintegral;

import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;

/**
 * Interstitial ad for Mintegral SDK
 */
public interface IMintegralInterstitialAd {
    void loadAd(IMediationInterstitialLoadListener loadListener);

    void showAd(IMediationInterstitialShowListener showListener);
}

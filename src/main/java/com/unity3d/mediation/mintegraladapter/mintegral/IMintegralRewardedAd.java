/*
 * Defines the load-then-show steps of a Mintegral rewarded ad, and each step reports to the host's
 * rewarded listener for that step.
 */
package com.unity3d.mediation.mintegraladapter.mintegral;

import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;

/**
 * Rewarded ad for Mintegral SDK
 */
public interface IMintegralRewardedAd {
    void loadAd(IMediationRewardedLoadListener loadListener);

    void showAd(IMediationRewardedShowListener showListener);
}

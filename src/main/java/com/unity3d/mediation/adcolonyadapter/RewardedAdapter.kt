/*
 * Adapts one AdColony full-screen ad to the host's rewarded interface, built the same way as the
 * interstitial adapter around AdColonyInterstitialAd. createAd reads the ids and returns an object
 * whose load forwards the host's callbacks. Its show wires open, click and close to the host's
 * show listener. show also installs a process-wide AdColony reward listener that turns a
 * successful reward into the host's reward object, so rewards go to whichever rewarded ad called
 * show last. All the wiring happens before the show request, because events reach only listeners
 * that are already set.
 */
package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyRewardListener
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyInterstitialAd
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError

/**
 * adColonyAds defaults to AdColonyAds(), as in [BannerAdapter].
 */
internal class RewardedAdapter(private val adColonyAds: IAdColonyAds = AdColonyAds())
    : IMediationRewardedAdapter {

    /**
     * Called by the Unity client SDK to create a new rewarded ad instance.
     */
    override fun createAd(
        context: Context,
        parameters: MediationAdapterConfiguration
    ): IMediationRewardedAd {
        // Missing ids become empty strings, so the zone id returned below is never null.
        val requestData: RequestData = RequestData.create(parameters)
        val rewardedAd = AdColonyInterstitialAd(adColonyAds, requestData)

        return object : IMediationRewardedAd {
            override fun getAdSourceInstance(): String {
                return requestData.zoneId
            }

            override fun load(listener: IMediationRewardedLoadListener) {
                rewardedAd.load(context, listener::onLoaded, listener::onFailed)
            }

            override fun show(context: Context, listener: IMediationRewardedShowListener) {
                // Setting the hooks replaces any set by an earlier show of this ad.
                rewardedAd.onOpened = { listener.onShown(); listener.onImpression() }
                rewardedAd.onClicked = listener::onClicked
                rewardedAd.onClosed = listener::onClosed
                // AdColony has one reward listener for the process; the ad being shown owns it.
                AdColony.setRewardListener(AdColonyRewardListener { reward ->
                    if (reward.success()) {
                        // Only a reward that AdColony marks as successful reaches the host; an
                        // unsuccessful one produces no callback.
                        listener.onUserRewarded(object : IMediationReward {
                            // The amount goes out as text: an amount of 10 becomes "10".
                            override fun getAmount(): String = reward.rewardAmount.toString()
                            override fun getType(): String = reward.rewardName
                        })
                    }
                })
                // The reward listener has already been installed by this point, so it stays in
                // place even when the host gets AD_NOT_LOADED.
                if (!rewardedAd.show()) {
                    listener.onFailed(AdapterShowError.AD_NOT_LOADED, "Ad is not loaded")
                }
            }
        }
    }
}

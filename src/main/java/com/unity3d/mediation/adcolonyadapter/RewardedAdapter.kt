package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyRewardListener
import com.adcolony.sdk.AdColonyZone
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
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
        val requestData: RequestData = RequestData.create(parameters)

        return object : IMediationRewardedAd {
            private var interstitial: AdColonyInterstitial? = null
            private var showListener: IMediationRewardedShowListener? = null

            override fun getAdSourceInstance(): String {
                return requestData.zoneId
            }

            override fun load(listener: IMediationRewardedLoadListener) {
                adColonyAds.ensureInitialization(context, requestData,
                    object : IMediationInitializationListener {
                        override fun onInitialized() {
                            AdColony.requestInterstitial(requestData.zoneId, object : AdColonyInterstitialListener() {
                                override fun onRequestFilled(ad: AdColonyInterstitial) {
                                    interstitial = ad
                                    listener.onLoaded()
                                }

                                override fun onRequestNotFilled(zone: AdColonyZone?) {
                                    listener.onFailed(AdapterLoadError.NO_FILL, "No fill.")
                                }

                                // The single open event is reported both as shown and as an
                                // impression.
                                override fun onOpened(ad: AdColonyInterstitial?) {
                                    showListener?.onShown()
                                    showListener?.onImpression()
                                }

                                override fun onClicked(ad: AdColonyInterstitial?) {
                                    showListener?.onClicked()
                                }

                                override fun onClosed(ad: AdColonyInterstitial?) {
                                    showListener?.onClosed()
                                }
                            })
                        }

                        override fun onFailed(error: AdapterInitializationError?, msg: String?) {
                            listener.onFailed(
                                AdapterLoadError.INITIALIZATION_ERROR, "AdColony experienced a load error: " +
                                "${error ?: AdapterInitializationError.UNKNOWN} : ${msg ?: "-"}")
                        }
                    })
            }

            override fun show(context: Context, listener: IMediationRewardedShowListener) {
                showListener = listener
                val ad = interstitial
                if (ad == null || ad.isExpired) {
                    listener.onFailed(AdapterShowError.AD_NOT_LOADED, "Ad is not loaded")
                } else {
                    // AdColony has one reward listener for the process; the ad being shown owns it.
                    AdColony.setRewardListener(AdColonyRewardListener { reward ->
                        if (reward.success()) {
                            listener.onUserRewarded(object : IMediationReward {
                                override fun getAmount(): String = reward.rewardAmount.toString()
                                override fun getType(): String = reward.rewardName
                            })
                        }
                    })
                    ad.show()
                }
            }
        }
    }
}

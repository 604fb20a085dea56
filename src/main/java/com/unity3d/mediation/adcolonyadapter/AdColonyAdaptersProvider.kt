package com.unity3d.mediation.adcolonyadapter

import com.adcolony.sdk.AdColony
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter

/**
 * Supplies the AdColony adapters. Banners, interstitials and rewarded ads are all supported, so
 * none of the nullable getters here returns null.
 */
class AdColonyAdaptersProvider : MediationAdaptersProvider() {

    companion object {
        private const val adapterVersion = "1.0.0"
        /**
         * Public so other classes can read the network without an instance. getAdNetwork returns
         * this same value.
         */
        val adNetwork = AdNetwork.ADCOLONY
    }

    /**
     * @return An [AdNetwork] value that matches the ad network the adapter is targeting.
     */
    override fun getAdNetwork(): AdNetwork {
        return adNetwork
    }

    /**
     * @return A string representing the version of the 3rd party ad network's SDK.
     */
    override fun getAdNetworkSdkVersion(): String {
        return AdColony.getSDKVersion()
    }

    /**
     * @return A string representing the version of this adapter.
     */
    override fun getAdapterVersion(): String {
        return adapterVersion
    }

    /**
     * @return The ad format specific [IMediationBannerAdapter] sub-class instance.
     * Return null if banners are not supported.
     */
    override fun getBannerAdAdapter(): IMediationBannerAdapter? {
        // Each call builds a new adapter, so callers never share an adapter instance between
        // calls.
        return BannerAdapter()
    }

    /**
     * @return The ad network's initialization adapter that is used to initialize the ad network SDK.
     */
    override fun getInitializationAdapter(): IMediationInitializationAdapter {
        return AdColonyInitializationAdapter()
    }

    /**
     * @return The ad format specific [IMediationInterstitialAdapter] sub-class instance.
     * Return null if interstitials are not supported.
     */
    override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter? {
        return InterstitialAdapter()
    }

    /**
     * @return The ad format specific [IMediationRewardedAdapter] sub-class instance.
     * Return null if rewarded ads are not supported.
     */
    override fun getRewardAdAdapter(): IMediationRewardedAdapter? {
        return RewardedAdapter()
    }
}

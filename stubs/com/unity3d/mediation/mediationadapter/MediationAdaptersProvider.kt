/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt): what an ad network's plug-in offers the host; a format it does not offer is null.
 */
package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter

abstract class MediationAdaptersProvider {

  abstract fun getAdNetwork(): AdNetwork

  abstract fun getAdNetworkSdkVersion(): String

  abstract fun getAdapterVersion(): String

  abstract fun getInitializationAdapter(): IMediationInitializationAdapter

  open fun getBannerAdAdapter(): IMediationBannerAdapter? = null

  open fun getInterstitialAdAdapter(): IMediationInterstitialAdapter? = null

  open fun getRewardAdAdapter(): IMediationRewardedAdapter? = null
}

/*
 * Registers Mintegral with the mediation framework by reporting the network identity and SDK and
 * adapter version strings, and by building the initialization, interstitial and rewarded adapters
 * on request.
 */
package com.unity3d.mediation.mintegraladapter

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter

class MintegralAdaptersProvider() : MediationAdaptersProvider() {
  /**
   * Companion values let callers read the network without an instance, and the instance override
   * returns the same value.
   */
  companion object {
    private val adNetwork = AdNetwork.MINTEGRAL
    private const val adapterVersion = "1.0.0"

    fun getAdNetwork() = adNetwork
  }

  override fun getAdNetwork(): AdNetwork = MintegralAdaptersProvider.adNetwork
  override fun getAdNetworkSdkVersion(): String = "MAL_16.1.31"
  override fun getAdapterVersion(): String = MintegralAdaptersProvider.adapterVersion

  /**
   * Each call creates a fresh adapter; nothing here is cached or shared between calls.
   */
  override fun getInitializationAdapter(): IMediationInitializationAdapter = InitializationAdapter()
  override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter = InterstitialAdapter()
  override fun getRewardAdAdapter(): IMediationRewardedAdapter = RewardedAdapter()
}

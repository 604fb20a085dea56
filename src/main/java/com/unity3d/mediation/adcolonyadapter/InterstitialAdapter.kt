/*
 * Adapts one AdColony full-screen ad to the host's interstitial interface. createAd reads the app
 * and zone ids once, wraps them in an AdColonyInterstitialAd and returns an anonymous ad object
 * that closes over both. load forwards the host's load callbacks, which the wrapped ad calls once
 * AdColony is configured and the request is answered. show points the wrapped ad's open, click and
 * close hooks at the host's show listener before asking it to show, because AdColony's show events
 * reach the host only through those hooks.
 */
package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyInterstitialAd
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAd
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError

/**
 * adColonyAds defaults to AdColonyAds(), as in [BannerAdapter].
 */
internal class InterstitialAdapter(private val adColonyAds: IAdColonyAds = AdColonyAds())
    : IMediationInterstitialAdapter {

    /**
     * Called by the Unity client SDK to create a new interstitial ad instance.
     */
    override fun createAd(
        context: Context,
        parameters: MediationAdapterConfiguration
    ): IMediationInterstitialAd {
        // A missing zoneId becomes an empty string rather than null, so getAdSourceInstance always
        // has a string to return.
        val requestData: RequestData = RequestData.create(parameters)
        val interstitialAd = AdColonyInterstitialAd(adColonyAds, requestData)

        return object : IMediationInterstitialAd {
            override fun getAdSourceInstance(): String {
                return requestData.zoneId
            }

            override fun load(listener: IMediationInterstitialLoadListener) {
                // Uses the context captured by createAd. The bound references match the wrapped
                // ad's callbacks: () -> Unit and (AdapterLoadError, String) -> Unit.
                interstitialAd.load(context, listener::onLoaded, listener::onFailed)
            }

            override fun show(context: Context, listener: IMediationInterstitialShowListener) {
                // The single open event is reported both as shown and as an impression.
                interstitialAd.onOpened = { listener.onShown(); listener.onImpression() }
                interstitialAd.onClicked = listener::onClicked
                interstitialAd.onClosed = listener::onClosed
                // show returns false when no request was filled or the filled ad has expired; the
                // host then gets AD_NOT_LOADED instead of any open event. The context passed here
                // is not used.
                if (!interstitialAd.show()) {
                    listener.onFailed(AdapterShowError.AD_NOT_LOADED, "Ad is not loaded")
                }
            }
        }
    }
}

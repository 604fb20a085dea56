/*
 * Loads and shows one AdColony full-screen ad for a single zone. load first asks the shared
 * IAdColonyAds to make sure AdColony is configured, then requests an ad for the zone. The SDK
 * listener stores the filled ad, reports the result, and later forwards open, click and close to
 * three replaceable hooks. The hooks are read only when each event arrives, so setting them just
 * before show is enough. show can return true only after a load has filled.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony

import android.content.Context
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError

/**
 * Wraps one AdColony full-screen ad, the one behind both interstitial and rewarded ads. The
 * show events go to whoever showed it last.
 */
internal class AdColonyInterstitialAd(
    private val adColonyAds: IAdColonyAds,
    private val requestData: RequestData
) {
    /**
     * Null until a request is filled. Each fill replaces it, and nothing here clears it.
     */
    private var interstitial: AdColonyInterstitial? = null

    /**
     * The hooks default to no-ops, so events that arrive before a show listener is wired are
     * dropped.
     */
    var onOpened: () -> Unit = {}
    var onClicked: () -> Unit = {}
    var onClosed: () -> Unit = {}

    /**
     * Requests the ad once AdColony is configured, and reports the result.
     */
    fun load(context: Context, onLoaded: () -> Unit, onFailed: (AdapterLoadError, String) -> Unit) {
        adColonyAds.ensureInitialization(context, requestData,
            object : IMediationInitializationListener {
                override fun onInitialized() {
                    // One SDK listener per request answers the load and also carries the later
                    // show events for the ad it returns.
                    AdColony.requestInterstitial(requestData.zoneId, object : AdColonyInterstitialListener() {
                        override fun onRequestFilled(ad: AdColonyInterstitial) {
                            interstitial = ad
                            onLoaded()
                        }

                        override fun onRequestNotFilled(zone: AdColonyZone?) {
                            onFailed(AdapterLoadError.NO_FILL, "No fill.")
                        }

                        override fun onOpened(ad: AdColonyInterstitial?) = this@AdColonyInterstitialAd.onOpened()

                        override fun onClicked(ad: AdColonyInterstitial?) = this@AdColonyInterstitialAd.onClicked()

                        override fun onClosed(ad: AdColonyInterstitial?) = this@AdColonyInterstitialAd.onClosed()
                    })
                }

                // A configuration failure becomes INITIALIZATION_ERROR. A null error or message is
                // printed as UNKNOWN or "-", so a null error with a null message gives "AdColony
                // experienced a load error: UNKNOWN : -".
                override fun onFailed(error: AdapterInitializationError?, msg: String?) {
                    onFailed(
                        AdapterLoadError.INITIALIZATION_ERROR, "AdColony experienced a load error: " +
                        "${error ?: AdapterInitializationError.UNKNOWN} : ${msg ?: "-"}")
                }
            })
    }

    /**
     * @return false when there is no loaded ad that has not expired
     */
    fun show(): Boolean {
        val ad = interstitial
        // Short-circuits: a null or expired ad returns false without calling AdColony's show.
        // Otherwise the SDK's own show result is returned.
        return ad != null && !ad.isExpired && ad.show()
    }
}

package com.unity3d.mediation.adcolonyadapter.adcolony

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError

/**
 * Wraps one AdColony banner view. adColonyAdView is assigned only when a request is filled; until
 * then getView returns null and destroy does nothing.
 */
internal open class AdColonyBannerAd : IAdColonyBannerAd {
    private var adColonyAdView: AdColonyAdView? = null

    /**
     * Destroy an instance of the adcolony ad object by calling
     * [AdColonyAdView.destroy] on the underlying instance.
     */
    override fun destroy() { adColonyAdView?.destroy() }

    /**
     * Return the underlying instance of [AdColonyAdView].
     * @return An [AdColonyAdView] instance.
     */
    override fun getView(): AdColonyAdView? { return adColonyAdView }

    /**
     * Load an ad with the given parameters.
     *
     * @param zoneId - Identifier that maps to your ad placement configured on UMS.
     * @param adSize - An [AdColonyAdSize] model to determine the size of the ad.
     * @param listener - Event listener to alert an observer with the result of the load.
     */
    override fun load(zoneId: String, adSize: AdColonyAdSize, listener: IMediationBannerListener) {
        // adSize goes as the last argument. Results arrive through the listener below rather than
        // as a return value.
        AdColony.requestAdView(zoneId, object: AdColonyAdViewListener() {
            /**
             * Called by the AdColony SDK when an ad successfully loads.
             *
             * @param ad - Instance of the ad loaded by the SDK.
             */
            override fun onRequestFilled(ad: AdColonyAdView) {
                // Assigned before onLoaded, so the listener can read the view through getView as
                // soon as it is told the load succeeded.
                adColonyAdView = ad
                listener.onLoaded()
            }

            /**
             * Called by the AdColony SDK when an ad fails to load.
             *
             * @param zone - The zone the request was made for.
             */
            override fun onRequestNotFilled(zone: AdColonyZone?) {
                // The zone is ignored. Every unfilled request is reported as NO_FILL.
                listener.onFailed(AdapterLoadError.NO_FILL, "No fill.")
            }

            /**
             * Called by the AdColony SDK when an ad is shown to the user.
             *
             * @param ad - Instance of the ad loaded by the SDK.
             */
            override fun onShow(ad: AdColonyAdView?) = listener.onImpression()

            /**
             * Called by the AdColony SDK when an ad is clicked by the user.
             *
             * @param ad - Instance of the ad loaded by the SDK.
             */
            override fun onClicked(ad: AdColonyAdView?) = listener.onClicked()
        }, adSize)
    }
}

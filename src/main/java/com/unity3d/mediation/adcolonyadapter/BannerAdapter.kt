package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import android.util.Size
import android.view.View
import com.adcolony.sdk.AdColonyAdSize
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyBannerAd
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError

/**
 * adColonyAds defaults to AdColonyAds(). Passing another IAdColonyAds changes how banners are
 * created and how initialization is ensured.
 */
internal class BannerAdapter(private val adColonyAds: IAdColonyAds = AdColonyAds())
    : IMediationBannerAdapter {

    /**
     * Called by the Unity client SDK to create a new banner ad instance.
     *
     * @param parameters Parameters provided to the adapter from the UMS dashboard or Unity client
     * SDK.
     *
     * @return An [IMediationBannerAd] subclass instance representing the banner ad instance.
     */
    override fun createBannerAd(
        context: Context,
        size: Size,
        parameters: MediationAdapterConfiguration
    ): IMediationBannerAd {
        // The banner object and request data are built once per createBannerAd call and are shared
        // by every method of the returned ad.
        val bannerAd: IAdColonyBannerAd = adColonyAds.createBanner()
        val requestData: RequestData = RequestData.create(parameters)

        return object: IMediationBannerAd {
            /**
             * Called by the Unity client SDK to destroy the banner ad instance once it is no longer
             * needed.
             */
            override fun destroy() {
                bannerAd.destroy()
            }

            /**
             * Called by the Unity client SDK to retrieve the ad source instance for this ad.
             * @return A string to be used to report impressions. For most ad networks this can be
             * just the placement id or the publisher account id.
             */
            override fun getAdSourceInstance(): String {
                // The same zoneId is used both for impression reporting and as the load target.
                return requestData.zoneId
            }

            /**
             * Called by the Unity client SDK to retrieve the ad's [View] instance.
             * @return The ad's View instance that will be added to the view tree in order to display
             * the ad.
             */
            override fun getAdSourceView(onBannerReady: IMediationBannerAd.OnBannerViewReadyListener) {
                // The cast assumes the banner exposes a non-null view. With AdColonyBannerAd that
                // holds only after a load has been filled.
                onBannerReady.onBannerViewReady(bannerAd.view as View)
            }

            /**
             * Called by the Unity SDK Client to signal to the adapter that the load operation has
             * started.
             *
             * @param listener Event listener that the adapter alerts when the operation is
             * either successful or not.
             */
            override fun load(listener: IMediationBannerListener) {
                // bannerAd.load is reached only after ensureInitialization reports success. On
                // failure the banner is never requested.
                adColonyAds.ensureInitialization(context, requestData,
                    object : IMediationInitializationListener {
                        override fun onInitialized() {
                            // Width and height are passed through unchanged from the requested
                            // size.
                            bannerAd.load(
                                requestData.zoneId, AdColonyAdSize(size.width, size.height), listener)
                        }

                        // Either argument may be null. With both null the message is "AdColony
                        // experienced a load error: UNKNOWN : -".
                        override fun onFailed(error: AdapterInitializationError?, msg: String?) {
                            listener.onFailed(
                                AdapterLoadError.INITIALIZATION_ERROR, "AdColony experienced a load error: " +
                                "${error ?: AdapterInitializationError.UNKNOWN} : ${msg ?: "-"}")
                        }
                    })
            }
        }
    }
}

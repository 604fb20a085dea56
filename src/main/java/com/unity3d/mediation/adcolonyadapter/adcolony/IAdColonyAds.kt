package com.unity3d.mediation.adcolonyadapter.adcolony

import android.content.Context
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener

/**
 * Entry to the AdColony SDK: its one configuration and the banners it makes.
 */
internal interface IAdColonyAds {
    fun createBanner(): IAdColonyBannerAd

    fun ensureInitialization(
        context: Context,
        requestData: RequestData,
        listener: IMediationInitializationListener
    )
}

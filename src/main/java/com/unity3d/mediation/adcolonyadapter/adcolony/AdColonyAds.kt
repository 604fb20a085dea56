package com.unity3d.mediation.adcolonyadapter.adcolony

import android.app.Application
import android.content.Context
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError

/**
 * Configures AdColony once for the process: every adapter makes its own AdColonyAds, so the
 * configured state is shared by all of them.
 */
internal class AdColonyAds : IAdColonyAds {

    companion object {
        @Volatile
        private var configured = false
    }

    override fun createBanner(): IAdColonyBannerAd = AdColonyBannerAd()

    /**
     * Configures AdColony for the request's app id unless that is done already. The SDK answers
     * at once, so the listener is told before this returns.
     */
    override fun ensureInitialization(
        context: Context,
        requestData: RequestData,
        listener: IMediationInitializationListener
    ) {
        if (requestData.appId.isEmpty()) {
            listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, "Please provide an AppId")
            return
        }
        if (!configured) {
            configured = AdColony.configure(
                context.applicationContext as Application, AdColonyAppOptions(), requestData.appId)
        }
        if (configured) {
            listener.onInitialized()
        } else {
            listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, "AdColony could not be configured")
        }
    }
}

/*
 * Connects the mediation host's initialization and bidding calls to the AdColony SDK. initialize
 * turns the host's parameters into a RequestData and passes it to the injected IAdColonyAds, whose
 * default configures the SDK unless an earlier call has already succeeded. The result goes to a
 * listener built from the host's listener and this adapter. getHeaderBiddingToken does not wait
 * for initialize: it goes straight to AdColony.collectSignals and hands the signals to a wrapper
 * around the host's token listener.
 */
package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import com.adcolony.sdk.AdColony
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration

/**
 * Initializes AdColony for the host and gives it AdColony's header bidding token.
 */
internal class AdColonyInitializationAdapter(private val adColonyAds: IAdColonyAds = AdColonyAds())
    : IMediationInitializationAdapter {

    val adapterName = "AdColony"

    override fun initialize(
        context: Context,
        listener: IMediationInitializationListener,
        parameters: MediationAdapterConfiguration
    ) {
        // With the default AdColonyAds, an empty appId fails at once with a parameter error.
        // Otherwise the listener learns whether AdColony is configured before this call returns.
        adColonyAds.ensureInitialization(context, RequestData.create(parameters),
            AdColonyInitializationAdapterInitializeListener(listener, this))
    }

    /**
     * The token is the same whatever the ad unit format.
     */
    override fun getHeaderBiddingToken(
        context: Context,
        adUnitFormat: AdUnitFormat,
        listener: IHeaderBiddingTokenFetchListener
    ) {
        // The context and format arguments are not used.
        AdColony.collectSignals(AdColonyInitializationAdapterHeaderBiddingTokenListener(listener))
    }
}

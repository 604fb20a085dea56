/*
 * Bridges AdColony's signals callback to the mediation header bidding listener, forwarding each
 * outcome to the wrapped listener.
 */
package com.unity3d.mediation.adcolonyadapter

import com.adcolony.sdk.AdColonySignalsListener
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.errors.HeaderBiddingTokenError

internal class AdColonyInitializationAdapterHeaderBiddingTokenListener(
    private val listener: IHeaderBiddingTokenFetchListener)
    : AdColonySignalsListener() {

    override fun onSuccess(token: String?) {
        listener.onHeaderBiddingTokenReceived(token)
    }

    /**
     * AdColony supplies no failure detail here, so the error is always reported as an ad network
     * error with a fixed message.
     */
    override fun onFailure() {
        listener.onHeaderBiddingTokenFailed(
            HeaderBiddingTokenError.AD_NETWORK_ERROR,
            "AdColony failed to retrieve header bidding token.")
    }
}

/*
 * Wraps a mediation initialization listener so that success passes straight through, while any
 * failure is replaced by an ad network error that names the adapter.
 */
package com.unity3d.mediation.adcolonyadapter

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError

internal class AdColonyInitializationAdapterInitializeListener(
    private val listener: IMediationInitializationListener,
    private val adapter: AdColonyInitializationAdapter): IMediationInitializationListener {

    override fun onInitialized() {
        listener.onInitialized()
    }

    /**
     * The incoming error and message are not forwarded; the message is built from the adapter's
     * adapterName instead.
     */
    override fun onFailed(error: AdapterInitializationError, msg: String) {
        listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR,
            "${adapter.adapterName} Initialization Failed.")
    }
}

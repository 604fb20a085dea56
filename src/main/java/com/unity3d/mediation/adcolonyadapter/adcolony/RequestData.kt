package com.unity3d.mediation.adcolonyadapter.adcolony

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration

/**
 * The AdColony ids that the host gives an adapter; a missing one is empty.
 */
internal class RequestData(val appId: String, val zoneId: String) {

    companion object {
        fun create(parameters: MediationAdapterConfiguration): RequestData {
            return RequestData(
                parameters.getAdapterParameter("appId") ?: "",
                parameters.getAdapterParameter("zoneId") ?: "")
        }
    }
}

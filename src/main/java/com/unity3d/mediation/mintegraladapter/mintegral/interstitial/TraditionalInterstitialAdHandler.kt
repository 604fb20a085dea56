/*
 * Wraps Mintegral's non-bidding interstitial handler behind InterstitialAdHandler, for ads
 * requested only by placement and unit ID. Callers load, check isReady, then show.
 */
package com.unity3d.mediation.mintegraladapter.mintegral.interstitial

import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.unity3d.mediation.mintegraladapter.mintegral.RequestData

/**
 * requestData is not stored, because only its IDs are needed, at construction.
 */
class TraditionalInterstitialAdHandler(
    context: Context,
    requestData: RequestData,
    listener: NewInterstitialListener
) : InterstitialAdHandler {

  private val interstitialAdHandler = MBNewInterstitialHandler(context, requestData.placementId, requestData.unitId)

  /**
   * The listener is attached before any load, so load callbacks reach it.
   */
  init {
    interstitialAdHandler.setInterstitialVideoListener(listener)
  }

  override fun isReady() = interstitialAdHandler.isReady

  override fun load() {
    interstitialAdHandler.load()
  }

  override fun show() {
    interstitialAdHandler.show()
  }
}

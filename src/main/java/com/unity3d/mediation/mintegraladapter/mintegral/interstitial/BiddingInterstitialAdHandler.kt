/*
 * Wraps Mintegral's bid interstitial handler behind InterstitialAdHandler, for ads won through
 * header bidding. Callers load with the bid markup, check isReady, then show.
 */
package com.unity3d.mediation.mintegraladapter.mintegral.interstitial

import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.unity3d.mediation.mintegraladapter.mintegral.RequestData

class BiddingInterstitialAdHandler(
    context: Context,
    private val requestData: RequestData,
    listener: NewInterstitialListener
) : InterstitialAdHandler {

  /**
   * One SDK handler per wrapper, built from placement and unit IDs.
   */
  private val adHandler = MBBidInterstitialVideoHandler(context, requestData.placementId, requestData.unitId)

  /**
   * The listener is attached at construction, before any load, so no load callback can be missed.
   */
  init {
    adHandler.setInterstitialVideoListener(listener)
  }

  override fun isReady() = adHandler.isBidReady

  /**
   * requestData is kept as a property because loading needs its adm bid markup.
   */
  override fun load() {
    adHandler.loadFromBid(requestData.adm)
  }

  override fun show() {
    adHandler.showFromBid()
  }
}

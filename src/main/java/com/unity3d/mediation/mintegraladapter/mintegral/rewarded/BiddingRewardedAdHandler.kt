/*
 * Wraps Mintegral's bid rewarded-video handler behind RewardedAdHandler for header-bidding wins.
 * Callers load with the bid markup, check isReady, then show.
 */
package com.unity3d.mediation.mintegraladapter.mintegral.rewarded

import android.content.Context
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.RewardVideoListener
import com.unity3d.mediation.mintegraladapter.mintegral.RequestData

class BiddingRewardedAdHandler(
    context: Context,
    private val requestData: RequestData,
    listener: RewardVideoListener
) : RewardedAdHandler {

  private val adHandler = MBBidRewardVideoHandler(context, requestData.placementId, requestData.unitId)

  /**
   * The listener is set at construction, ahead of any load.
   */
  init {
    adHandler.setRewardVideoListener(listener)
  }

  override fun isReady() = adHandler.isBidReady

  /**
   * requestData stays a property because loading needs its adm markup.
   */
  override fun load() {
    adHandler.loadFromBid(requestData.adm)
  }

  override fun show() {
    adHandler.showFromBid()
  }
}

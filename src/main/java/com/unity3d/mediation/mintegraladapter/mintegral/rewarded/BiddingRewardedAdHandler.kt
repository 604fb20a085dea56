package com.unity3d.mediation.mintegraladapter.mintegral.rewarded

import android.content.Context
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.video.bt.module.b.g_2
import com.unity3d.mediation.mintegraladapter.mintegral.RequestData

/**
 * Loads from bid markup (adm) rather than requesting an ad by unit.
 */
class BiddingRewardedAdHandler(
    context: Context,
    private val requestData: RequestData,
    listener: RewardVideoListener
) : RewardedAdHandler {

  private val adHandler = MBBidRewardVideoHandler(context, requestData.placementId, requestData.unitId)

  /**
   * The cast throws ClassCastException unless the listener also implements g_2.
   */
  init {
    adHandler.setRewardVideoListener(listener as g_2)
  }

  override fun isReady() = adHandler.isBidReady

  override fun load() {
    adHandler.loadFromBid(requestData.adm)
  }

  override fun show() {
    adHandler.showFromBid()
  }
}

/*
 * Wraps Mintegral's non-bidding rewarded-video handler behind RewardedAdHandler, requesting ads by
 * placement and unit ID alone. Callers load, check isReady, then show.
 */
package com.unity3d.mediation.mintegraladapter.mintegral.rewarded

import android.content.Context
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.RewardVideoListener
import com.unity3d.mediation.mintegraladapter.mintegral.RequestData

class TraditionalRewardedAdHandler(
    context: Context,
    requestData: RequestData,
    listener: RewardVideoListener
) : RewardedAdHandler {

  private val adHandler = MBRewardVideoHandler(context, requestData.placementId, requestData.unitId)

  /**
   * Setting the listener at construction keeps it in place before the first load.
   */
  init {
    adHandler.setRewardVideoListener(listener)
  }

  override fun isReady() = adHandler.isReady

  override fun load() {
    adHandler.load()
  }

  override fun show() {
    adHandler.show()
  }
}

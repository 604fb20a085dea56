package com.unity3d.mediation.mintegraladapter.mintegral.rewarded

import android.content.Context
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.video.bt.module.b.g_2
import com.unity3d.mediation.mintegraladapter.mintegral.RequestData

class TraditionalRewardedAdHandler(
    context: Context,
    requestData: RequestData,
    listener: RewardVideoListener
) : RewardedAdHandler {

  /**
   * Requests ads by unit without bid markup, so only ids are read.
   */
  private val adHandler = MBRewardVideoHandler(context, requestData.placementId, requestData.unitId)

  /**
   * The cast throws ClassCastException unless the listener also implements g_2.
   */
  init {
    adHandler.setRewardVideoListener(listener as g_2)
  }

  override fun isReady() = adHandler.isReady

  override fun load() {
    adHandler.load()
  }

  override fun show() {
    adHandler.show()
  }
}

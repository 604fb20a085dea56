package com.unity3d.mediation.mintegraladapter.mintegral.rewarded

/**
 * One of the SDK's rewarded video handlers: by bid markup or by unit.
 */
interface RewardedAdHandler {
  fun isReady(): Boolean

  fun load()

  fun show()
}

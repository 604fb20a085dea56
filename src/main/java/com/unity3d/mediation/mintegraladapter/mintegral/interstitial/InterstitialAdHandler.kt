package com.unity3d.mediation.mintegraladapter.mintegral.interstitial

/**
 * One of the SDK's interstitial handlers: by bid markup or by unit.
 */
interface InterstitialAdHandler {
  fun isReady(): Boolean

  fun load()

  fun show()
}

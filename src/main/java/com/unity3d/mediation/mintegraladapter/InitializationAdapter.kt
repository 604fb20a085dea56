/*
 * Connects the mediation framework's initialization step to the Mintegral SDK. initialize turns
 * the framework configuration into RequestData and passes it to the MintegralAds instance,
 * wrapping the caller's listener so that success is relayed and failures are remapped.
 * getHeaderBiddingToken supplies the bidding token from Mintegral's BidManager and needs no prior
 * initialize call here.
 */
package com.unity3d.mediation.mintegraladapter

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidManager
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mintegraladapter.mintegral.MintegralAds
import com.unity3d.mediation.mintegraladapter.mintegral.RequestData

class InitializationAdapter private constructor(
    private val mintegralAds: MintegralAds
) : IMediationInitializationAdapter {

  /**
   * The public no-argument constructor always binds to the MintegralAds.mintegralAds instance.
   */
  constructor() : this(
      MintegralAds.mintegralAds
  )

  override fun getHeaderBiddingToken(
      context: Context,
      adUnitFormat: AdUnitFormat,
      listener: IHeaderBiddingTokenFetchListener
  ) {
    // The buyer UID is read synchronously, so the listener fires before this method returns;
    // whatever value comes back is forwarded unchanged and this path never reports a failure.
    val token = BidManager.getBuyerUid(context)
    listener.onHeaderBiddingTokenReceived(token)
  }

  override fun initialize(
      context: Context,
      listener: IMediationInitializationListener,
      parameters: MediationAdapterConfiguration
  ) {
    val data = RequestData.create(parameters)
    mintegralAds.initialize(context, data, object : IMediationInitializationListener {
      override fun onInitialized() { listener.onInitialized() }
      // Every failure becomes ADAPTER_AD_NETWORK_ERROR; the original error and message survive
      // only in the text, e.g. error E with message m yields "...Reason E m".
      override fun onFailed(error: AdapterInitializationError, msg: String) {
        listener.onFailed(
            AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR,
            "Mintegral SDK has failed Initialization. Reason $error $msg")
      }
    })
  }
}

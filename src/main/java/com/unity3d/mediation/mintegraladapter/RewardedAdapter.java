/*
 * Connects the mediation framework's rewarded interface to the Mintegral wrapper in the same way
 * as the interstitial adapter. createAd builds a RequestData from the configuration, creates one
 * rewarded ad through IMintegralAds, and wraps both in an anonymous ad. Loading rejects requests
 * that have neither an adm nor the internal test flag, and waits for shared SDK initialization
 * before loading. Showing passes straight through.
 */
package com.unity3d.mediation.mintegraladapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mintegraladapter.mintegral.IMintegralAds;
import com.unity3d.mediation.mintegraladapter.mintegral.IMintegralRewardedAd;
import com.unity3d.mediation.mintegraladapter.mintegral.MintegralAds;
import com.unity3d.mediation.mintegraladapter.mintegral.RequestData;

/**
 * Rewarded adapter for Mintegral SDK
 */
public class RewardedAdapter implements IMediationRewardedAdapter {
    /**
     * All SDK initialization and rewarded ad creation for this adapter go through this object.
     */
    private final IMintegralAds mintegralAds;

    public RewardedAdapter() {
        // Defaults to the process-wide MintegralAds instance, so interstitial and rewarded
        // adapters share one initialization.
        this(MintegralAds.mintegralAds);
    }

    @VisibleForTesting
    RewardedAdapter(IMintegralAds mintegralAds) {
        this.mintegralAds = mintegralAds;
    }

    @Override
    public IMediationRewardedAd createAd(@NonNull Context context, @NonNull MediationAdapterConfiguration mediationAdapterConfiguration) {
        RequestData requestData = RequestData.create(mediationAdapterConfiguration);
        // One rewarded ad per createAd call, reused by every later load and show on the returned
        // object.
        final IMintegralRewardedAd rewardedAd = mintegralAds.createRewarded(context, requestData);

        return new IMediationRewardedAd() {
            @NonNull
            @Override
            public String getAdSourceInstance() {
                return requestData.getPlacementId();
            }

            @Override
            public void load(@NonNull IMediationRewardedLoadListener listener) {
                // Fails straight away with ADAPTER_PARAM_FAILURE and never touches SDK
                // initialization when the request has neither an adm nor the test flag.
                if (!requestData.isBiddingRequest() && !requestData.isAnInternalTestingRequest()) {
                    listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Mintegral adapter supports bidding only. HB adm is missing");
                    return;
                }
                // The load is deferred until initialization succeeds; if the app id or key is
                // empty, the callback fails immediately instead.
                mintegralAds.initialize(context, requestData, new IMediationInitializationListener() {
                    @Override
                    public void onInitialized() {
                        rewardedAd.loadAd(listener);
                    }

                    @Override
                    public void onFailed(@NonNull AdapterInitializationError error, @NonNull String initError) {
                        // The initialization error code and its message are folded into the text
                        // of an INITIALIZATION_ERROR load failure.
                        String errorString = String.format("Mintegral SDK has failed Initialization. Reason %s %s", error, initError);

                        listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, errorString);
                    }
                });
            }

            @Override
            public void show(@NonNull Context context, @NonNull IMediationRewardedShowListener listener) {
                // The rewarded ad checks readiness itself and reports AD_NOT_LOADED if nothing has
                // loaded.
                rewardedAd.showAd(listener);
            }
        };
    }
}

/*
 * Wraps one Mintegral interstitial for the mediation layer and receives the SDK's callbacks for
 * it. The constructor picks a bidding or a traditional handler by whether the request has an adm,
 * and registers itself as that handler's listener. Load listeners sit in a static map keyed by a
 * placement and unit tag, so a new load for the same pair cancels the one pending. Load callbacks
 * find their listener by rebuilding the tag from the MBridgeIds. showAd stores the listener that
 * the show, click, close and failure callbacks then report to.
 */
package com.unity3d.mediation.mintegraladapter.mintegral;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.unity3d.mediation.mintegraladapter.mintegral.interstitial.BiddingInterstitialAdHandler;
import com.unity3d.mediation.mintegraladapter.mintegral.interstitial.InterstitialAdHandler;
import com.unity3d.mediation.mintegraladapter.mintegral.interstitial.TraditionalInterstitialAdHandler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Interstitial ad for Mintegral SDK
 */
public class MintegralInterstitialAd implements IMintegralInterstitialAd, NewInterstitialListener {
    @VisibleForTesting
    private static final ConcurrentHashMap<String, IMediationInterstitialLoadListener> loadListenerTracker = new ConcurrentHashMap<>();

    @VisibleForTesting
    private IMediationInterstitialShowListener showListener;
    private final RequestData requestData;
    private final InterstitialAdHandler interstitialAdHandler;

    public MintegralInterstitialAd(@NonNull Context context, @NonNull RequestData requestData) {
        this.requestData = requestData;
        if (requestData.isBiddingRequest()) {
            // The handler gets this object as its callback listener, so SDK events arrive at the
            // methods below.
            interstitialAdHandler = new BiddingInterstitialAdHandler(context, requestData, this);
        } else {
            interstitialAdHandler = new TraditionalInterstitialAdHandler(context, requestData, this);
        }
    }

    private String getLoadTag(@Nullable MBridgeIds ids) {
        if (ids == null) {
            // An empty tag matches no stored key, because loadAd always stores a formatted tag, so
            // a callback with null ids finds no listener.
            return "";
        }
        return getLoadTag(ids.getPlacementId(), ids.getUnitId());
    }

    private String getLoadTag(@Nullable RequestData requestData) {
        if (requestData == null) {
            return "";
        }
        return getLoadTag(requestData.getPlacementId(), requestData.getUnitId());
    }

    private String getLoadTag(String placementId, String unitId) {
        // For example, placement "p1" and unit "u1" give "Placement: p1 / AdUnit: u1"; a null id
        // prints as "null".
        return String.format("Placement: %s / AdUnit: %s", placementId, unitId);
    }

    @Override
    public synchronized void loadAd(IMediationInterstitialLoadListener loadListener) {
        String loadTag = getLoadTag(requestData);

        // Removing the old entry and failing it with TOO_MANY_REQUESTS keeps at most one pending
        // load listener per tag.
        IMediationInterstitialLoadListener oldLoadListener = loadListenerTracker.remove(loadTag);
        if (oldLoadListener != null) {
            oldLoadListener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS, "Mintegral experienced a load error: Load attempt for " + loadTag + " has been cancelled due to new load started for the same " + loadTag + ".");
        }

        loadListenerTracker.put(loadTag, loadListener);
        // The handler's load is posted to the main looper, so its result arrives later through the
        // callbacks; the synchronized method covers only the map swap.
        new Handler(Looper.getMainLooper()).post(interstitialAdHandler::load);
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        if (showListener != null) {
            showListener.onClicked();
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        if (showListener != null) {
            showListener.onClosed();
        }
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        if (showListener != null) {
            showListener.onShown();
            // Each show is also reported as the impression.
            showListener.onImpression();
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String reason) {
        // remove makes sure a listener hears a load result at most once; a tag with no entry, such
        // as a cancelled load, is ignored.
        IMediationInterstitialLoadListener loadListener = loadListenerTracker.remove(getLoadTag(mBridgeIds));

        if (loadListener != null) {
            loadListener.onFailed(AdapterLoadError.NO_FILL, reason);
        }
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        // A success for a tag whose listener was already replaced or removed is dropped without
        // notice.
        IMediationInterstitialLoadListener loadListener = loadListenerTracker.remove(getLoadTag(mBridgeIds));

        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String reason) {
        if (showListener != null) {
            showListener.onFailed(AdapterShowError.AD_NETWORK_ERROR, reason);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void showAd(IMediationInterstitialShowListener showListener) {
        // Stored before the readiness check, so the immediate failure and any later SDK callbacks
        // reach this listener.
        this.showListener = showListener;

        if (interstitialAdHandler.isReady()) {
            interstitialAdHandler.show();
        } else {
            this.showListener.onFailed(AdapterShowError.AD_NOT_LOADED, "Ad is not loaded");
        }
    }
}

/*
 * Wraps one Mintegral rewarded video for the mediation layer and receives its SDK callbacks. The
 * constructor picks a bidding handler when the request has an adm and a traditional one otherwise,
 * and registers itself as the listener. Pending load listeners are kept in a static map under a
 * placement and unit tag, so a newer load for the same pair fails the older one with
 * TOO_MANY_REQUESTS. The video load callbacks find their listener by rebuilding the tag. showAd
 * sets the listener that the show, click, close and reward callbacks report to.
 */
package com.unity3d.mediation.mintegraladapter.mintegral;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.unity3d.mediation.mintegraladapter.mintegral.rewarded.BiddingRewardedAdHandler;
import com.unity3d.mediation.mintegraladapter.mintegral.rewarded.RewardedAdHandler;
import com.unity3d.mediation.mintegraladapter.mintegral.rewarded.TraditionalRewardedAdHandler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Rewarded ad for Mintegral SDK
 */
public class MintegralRewardedAd implements IMintegralRewardedAd, RewardVideoListener {
    @VisibleForTesting
    private static final ConcurrentHashMap<String, IMediationRewardedLoadListener> loadListenerTracker = new ConcurrentHashMap<>();

    @VisibleForTesting
    private IMediationRewardedShowListener showListener;
    private final RequestData requestData;
    private final RewardedAdHandler rewardAdHandler;

    public MintegralRewardedAd(@NonNull Context context, @NonNull RequestData requestData) {
        this.requestData = requestData;
        if (requestData.isBiddingRequest()) {
            // Passes this object as the SDK listener, so the handler's callbacks arrive at the
            // methods below.
            this.rewardAdHandler = new BiddingRewardedAdHandler(context, requestData, this);
        } else {
            this.rewardAdHandler = new TraditionalRewardedAdHandler(context, requestData, this);
        }
    }

    private String getLoadTag(@Nullable MBridgeIds ids) {
        if (ids == null) {
            // Returns an empty tag, which never matches a stored key, so a callback with null ids
            // reaches no listener.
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
        // Produces text such as "Placement: p1 / AdUnit: u1" for placement "p1" and unit "u1".
        return String.format("Placement: %s / AdUnit: %s", placementId, unitId);
    }

    @Override
    public synchronized void loadAd(IMediationRewardedLoadListener loadListener) {
        String loadTag = getLoadTag(requestData);

        // A pending listener under the same tag is removed and failed first, so at most one load
        // waits per tag.
        IMediationRewardedLoadListener oldLoadListener = loadListenerTracker.remove(loadTag);
        if (oldLoadListener != null) {
            oldLoadListener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS, "Mintegral experienced a load error: Load attempt for " + loadTag + " has been cancelled due to new load started for the same " + loadTag + ".");
        }

        loadListenerTracker.put(loadTag, loadListener);
        // The load runs later on the main looper; the result comes back through onVideoLoadSuccess
        // or onVideoLoadFail.
        new Handler(Looper.getMainLooper()).post(rewardAdHandler::load);
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        if (showListener != null) {
            // onClosed is sent before any reward, so the listener hears the close first.
            showListener.onClosed();

            // A reward is given only for a complete view. For example, an amount of "5" gives 5.0,
            // while an amount that is null or not a number sends no reward and reports nothing.
            if (rewardInfo.isCompleteView()) {
                try {
                    float rewardAmount = Float.parseFloat(rewardInfo.getRewardAmount());
                    showListener.onUserRewarded(new MintegralReward(rewardInfo.getRewardName(), rewardAmount));
                } catch (NumberFormatException | NullPointerException ignored) {
                }
            }
        }
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        if (showListener != null) {
            showListener.onShown();
            // A show also counts as the impression.
            showListener.onImpression();
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String reason) {
        if (showListener != null) {
            showListener.onFailed(AdapterShowError.AD_NETWORK_ERROR, reason);
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        if (showListener != null) {
            showListener.onClicked();
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String reason) {
        // remove means each listener hears its result at most once, and a tag with no entry is
        // ignored.
        IMediationRewardedLoadListener loadListener = loadListenerTracker.remove(getLoadTag(mBridgeIds));

        if (loadListener != null) {
            loadListener.onFailed(AdapterLoadError.NO_FILL, reason);
        }
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // A success for a cancelled or already finished tag finds no listener and is dropped.
        IMediationRewardedLoadListener loadListener = loadListenerTracker.remove(getLoadTag(mBridgeIds));

        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    @Override
    public void showAd(IMediationRewardedShowListener showListener) {
        // Set before the readiness check, so both the immediate AD_NOT_LOADED failure and later
        // SDK callbacks go to this listener.
        this.showListener = showListener;

        if (rewardAdHandler.isReady()) {
            rewardAdHandler.show();
        } else {
            this.showListener.onFailed(AdapterShowError.AD_NOT_LOADED, "Ad is not loaded");
        }
    }
}

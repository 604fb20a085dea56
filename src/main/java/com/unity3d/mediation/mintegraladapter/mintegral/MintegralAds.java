/*
 * Runs the one-time Mintegral SDK initialization and builds the interstitial and rewarded ad
 * wrappers. initialize tracks a three-value state in an atomic reference and keeps a queue of
 * listeners waiting for the result. The first caller that finds UNINITIALIZED moves it to
 * IN_PROGRESS and posts SDK setup to the main thread, applying consent settings before init. The
 * SDK's callback drains the queue so each waiting listener hears once, and a failure resets the
 * state so a later call can retry.
 */
package com.unity3d.mediation.mintegraladapter.mintegral;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicReference;

public class MintegralAds implements IMintegralAds {
    /**
     * Shared instance used by the default constructors of both public adapters.
     */
    public static final MintegralAds mintegralAds = new MintegralAds();

    /**
     * Starts UNINITIALIZED; only initialize sets IN_PROGRESS, and only the two SDK callback
     * handlers set it to anything else.
     */
    private final AtomicReference<InitializationState> initializationState = new AtomicReference<>(InitializationState.UNINITIALIZED);
    /**
     * Listeners waiting for an init in flight; a concurrent deque lets callers on any thread add
     * while the callback polls.
     */
    private final Queue<IMediationInitializationListener> initializationListeners = new ConcurrentLinkedDeque<>();

    @VisibleForTesting
    final void onInitializationFail(String errorMessage) {
        // The state returns to UNINITIALIZED first, so the next initialize call starts a new
        // attempt; the queue is then drained so each waiting listener hears the failure once.
        initializationState.set(InitializationState.UNINITIALIZED);
        while (!initializationListeners.isEmpty()) {
            IMediationInitializationListener initializationListener = initializationListeners.poll();
            if (initializationListener != null) {
                initializationListener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, "Mintegral SDK init fail due to: " + errorMessage);
            }
        }
    }

    @VisibleForTesting
    final void onInitializationSuccess() {
        // The state is set first, so later callers are answered directly through the INITIALIZED
        // check; each queued listener is then polled and notified once.
        initializationState.set(InitializationState.INITIALIZED);
        while (!initializationListeners.isEmpty()) {
            IMediationInitializationListener initializationListener = initializationListeners.poll();
            if (initializationListener != null) {
                initializationListener.onInitialized();
            }
        }
    }

    /**
     * Applied only when the parameter is present; Boolean.parseBoolean gives true only for "true"
     * in any case, so "yes" or "1" sends false.
     */
    private void setCcpaSettings(MBridgeSDK instance, RequestData requestData) {
        if (requestData.getDoNotTrackStatus() != null) {
            instance.setDoNotTrackStatus(Boolean.parseBoolean(requestData.getDoNotTrackStatus()));
        }
    }

    private void setGdprSettings(Context context, MBridgeSDK instance, RequestData requestData) {
        if (requestData.getGdprConsent() != null) {
            // The consent becomes an int: "true" or "TRUE" gives 1, and any other non-null value,
            // such as "1", gives 0.
            instance.setConsentStatus(context, Boolean.parseBoolean(requestData.getGdprConsent()) ? 1 : 0);
        }
    }

    @Override
    public IMintegralInterstitialAd createInterstitial(@NonNull Context context, @NonNull RequestData requestData) {
        // Builds a new wrapper on every call; nothing is cached here.
        return new MintegralInterstitialAd(context, requestData);
    }

    @Override
    public IMintegralRewardedAd createRewarded(@NonNull Context context, @NonNull RequestData requestData) {
        return new MintegralRewardedAd(context, requestData);
    }

    @Override
    public void initialize(final Context context, final RequestData requestData, final IMediationInitializationListener initializationListener) {
        // An empty or null app id or key fails only this caller, with ADAPTER_PARAM_FAILURE, and
        // leaves the state and the queue untouched.
        if (TextUtils.isEmpty(requestData.getAppId()) || TextUtils.isEmpty(requestData.getAppKey())) {
            String error = "Please provide an AppKey and AppId";
            initializationListener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, error);
            return;
        }

        if (initializationState.get() == InitializationState.INITIALIZED) {
            initializationListener.onInitialized();
            return;
        }

        // Queued before the IN_PROGRESS check, so a caller that arrives during an init is answered
        // later by the drain.
        initializationListeners.add(initializationListener);
        if (initializationState.get() == InitializationState.IN_PROGRESS) {
            return;
        }

        // Reached only by a caller that found the state UNINITIALIZED, which then starts the SDK.
        initializationState.set(InitializationState.IN_PROGRESS);
        // SDK setup is posted to the main looper, so it runs after initialize has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            // Consent comes from the request of the caller that started this init; the values from
            // later queued callers are not applied.
            setGdprSettings(context, sdk, requestData);
            setCcpaSettings(sdk, requestData);

            Map<String, String> configuration = sdk.getMBConfigurationMap(requestData.getAppId(), requestData.getAppKey());
            // The SDK gets the application context, and its callbacks lead into the two
            // queue-draining methods.
            sdk.init(configuration, context.getApplicationContext(), new SDKInitStatusListener() {
                @Override
                public void onInitFail(String errorMessage) {
                    onInitializationFail(errorMessage);
                }

                @Override
                public void onInitSuccess() {
                    onInitializationSuccess();
                }
            });
        });
    }

    private enum InitializationState {
        UNINITIALIZED,
        IN_PROGRESS,
        INITIALIZED
    }
}

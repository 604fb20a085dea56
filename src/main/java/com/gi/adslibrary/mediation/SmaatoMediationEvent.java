/*
 * Mediates Smaato banners and interstitials. A banner request checks the numeric publisher and
 * adspace ids and builds a BannerView sized for a standard or leaderboard slot. It attaches a
 * listener and loads once. The static banner and bannerRequested fields are shared by all
 * instances, so a new banner load is skipped while one is pending, unless cleanAds has cleared the
 * guard. An interstitial request builds an Interstitial with a listener that maps SDK events to
 * the mediation listener. showInterstitial shows that interstitial, so a request must come first.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.manager.SmaatoAdManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

import java.util.Map;

public class SmaatoMediationEvent extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial {
	
    public SmaatoMediationEvent() {}
    
	private static final String TAG = SmaatoMediationEvent.class.getSimpleName();
	private static final String PUBLISHER_ID = "publisherid";
	private static final String ADSPACE_ID = "adspaceid";
	
	/**
	 * Static, so every instance and the banner listener see the same view. The listener hands this
	 * field, not an argument of its own, to mediation.
	 */
	private static BannerView banner;
	/**
	 * Guards against overlapping loads. It is set after a banner load starts and cleared both by
	 * the listener when a result arrives and by cleanAds.
	 */
	private static boolean bannerRequested = false;
	
	private Interstitial interstitial;
	
	/**
	 * Treats the value as dp and returns pixels: applyDimension with COMPLEX_UNIT_DIP multiplies
	 * by the display density. For example, 320 on a density 2.0 screen gives 640.
	 */
	private float pixelToDp(Context context, float pixel) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, r.getDisplayMetrics());
	}
	
	
	@Override
	public void destroy() {
		
	}

	@Override
	public String getPublisher() {
		return SmaatoAdManager.getInstance().getConfigTag();
	}

	@Override
	public boolean cleanAds() {
		// Returns true only when a banner view existed to hide. The view is hidden, not removed,
		// and the static field still points at it.
		boolean isAd = false;
		if (banner!=null) {
			banner.setVisibility(View.GONE);
			isAd = true;
		}
        bannerRequested = false;
		return isAd;
	}
	
	@Override
	public void requestBannerAd(final CustomEventBannerListener customEventBannerListener, Activity activity,
			String label, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEvent) {
		Log.d(AdmobMediationAdManager.TAG, "SMAATO -> Se pide banner");
        Map<String, String> parameters = checkParameters(serverParameter);
        if (parameters != null) {
        	int publisherId = getParameterInt(parameters, PUBLISHER_ID);
        	int adspaceId = getParameterInt(parameters, ADSPACE_ID);
        	// Both ids must be positive. A zero or negative value fails the request without
        	// touching the SDK.
        	if (publisherId > 0 && adspaceId > 0) {
        		// While a load is pending, a second request returns without calling its listener
        		// at all. Only the first caller's listener gets a result.
        		if(!bannerRequested) {        			
        			// Hides the previous banner before the static field is replaced with the new
        			// view.
        			cleanAds();
        			banner = new BannerView(activity);
        			banner.getAdSettings().setPublisherId(publisherId);
        			banner.getAdSettings().setAdspaceId(adspaceId);
        			banner.getAdSettings().setAdType(AdType.ALL);
        			// Any size other than IAB_LEADERBOARD gets the 320 by 50 dp default slot; only
        			// the leaderboard gets 728 by 90 dp.
        			if (adSize!=AdSize.IAB_LEADERBOARD) {
        				banner.setLayoutParams(new FrameLayout.LayoutParams((int)pixelToDp(activity,320), (int)pixelToDp(activity,50)));
        				banner.getAdSettings().setAdDimension(AdDimension.DEFAULT);
        			} else {
        				banner.setLayoutParams(new FrameLayout.LayoutParams((int)pixelToDp(activity,728), (int)pixelToDp(activity,90)));
        				banner.getAdSettings().setAdDimension(AdDimension.LEADERBOARD);
        			}
        			banner.getUserSettings().setCOPPA(true);
        			// With auto-reload off, each request loads at most one banner, and
        			// bannerRequested is what paces further loads.
        			banner.setAutoReloadEnabled(false);
        			banner.addAdListener(new SmaatoListener(customEventBannerListener));
        			banner.asyncLoadNewBanner();
        			bannerRequested = true;
        		}
        	} else {
        		customEventBannerListener.onFailedToReceiveAd();
        	}
        } else {
        	customEventBannerListener.onFailedToReceiveAd();
        }
	}
	
	
	/**
	 * Reports one result per banner load and then clears the shared guard, so the next
	 * requestBannerAd can start a fresh load.
	 */
	public class SmaatoListener implements AdListenerInterface {

		private CustomEventBannerListener customEventBannerListener;
		
		public SmaatoListener(final CustomEventBannerListener _customEventBannerListener) {
			customEventBannerListener = _customEventBannerListener;
		}
		
		public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface receivedBanner) {
			// A null received banner, or any status other than SUCCESS, is reported as a failure.
			if (receivedBanner != null && receivedBanner.getStatus() == BannerStatus.SUCCESS) {
				Log.d(AdmobMediationAdManager.TAG, "SMAATO -> Listener Banner - Se llama a onReceiveAd Success");
				customEventBannerListener.onReceivedAd(banner);
			} else {
				Log.d(AdmobMediationAdManager.TAG, "SMAATO -> Listener Banner - Se llama a onReceiveAd Failure");
				customEventBannerListener.onFailedToReceiveAd();
			}
        	bannerRequested = false;
		}
	}
	
	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener customEventInterstitialListener,
			Activity activity, String s, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtras) {
        Debugger.setDebugMode(1);
        Map<String, String> parameters = checkParameters(serverParameter);
        // Only the publisher key is checked here. A missing or non-numeric id is read as 0, which
        // the SDK answers with a failed load.
        if (parameters != null && parameters.containsKey(PUBLISHER_ID)) {
            interstitial = new Interstitial(activity);
            interstitial.setInterstitialAdListener(new SmaatoInterstitialListener(customEventInterstitialListener));
            interstitial.getAdSettings().setPublisherId(getParameterInt(parameters, PUBLISHER_ID));
            interstitial.getAdSettings().setAdspaceId(getParameterInt(parameters, ADSPACE_ID));
            interstitial.asyncLoadNewBanner();
        } else {
            Log.d(TAG, "SMAATO -> Error request interstitial");
            customEventInterstitialListener.onFailedToReceiveAd();
        }
	}

	@Override
	public void showInterstitial() {
        // Shows the interstitial built by the most recent requestInterstitialAd. The field is only
        // assigned there, so a request has to come first.
        interstitial.show();
	}
	
	/**
	 * Forwards interstitial events to the mediation listener: a failed load becomes a failed fill,
	 * and ready to show becomes a received ad.
	 */
	private class SmaatoInterstitialListener implements InterstitialAdListener {
		
		private CustomEventInterstitialListener listener;
		
		public SmaatoInterstitialListener(CustomEventInterstitialListener listener) {
			this.listener = listener;
		}

		public void onFailedToLoadAd() {
            Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onFailedToLoadAd");
            listener.onFailedToReceiveAd();
		}

		public void onReadyToShow() {
            Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onReadyToShow");
            listener.onReceivedAd();
		}

		/**
		 * Show becomes present and close becomes dismiss; the landing page is only logged.
		 */
		public void onWillClose() {
            Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onWillClose");
            listener.onDismissScreen();
        }
		
		public void onWillOpenLandingPage() {
            Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onWillOpenLandingPage");
        }
		
		public void onWillShow() {
            Log.d(AdmobMediationAdManager.TAG, "SMAATO -> onWillShow");
            listener.onPresentScreen();
		}	
	}
}

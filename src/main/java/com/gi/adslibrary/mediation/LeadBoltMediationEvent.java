/*
 * Adapts an AdController-based interstitial to the mediation custom-event interface.
 * requestInterstitialAd parses the server parameter string into a map, starts an AppTracker
 * session, builds an AdController whose callbacks go to the mediation listener, and starts
 * caching. showInterstitial later displays the cached ad. The request has to come first, because
 * the controller and activity fields are only set there.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;

import com.appfireworks.android.listener.AppModuleListener;
import com.appfireworks.android.track.AppTracker;
import com.bhlsgnhcymhaaccrk.AdController;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class LeadBoltMediationEvent extends BasicMediationEvent implements CustomEventInterstitial {
	
	private static final String APP_TRACKER_ID = "apptracker_id";
	private static final String INTERSTITIAL_ID = "section_id";
	
	private String interstitialId;
	private String apptrackerId;
	private AdController interstitial;
	private Activity act;

	public LeadBoltMediationEvent() {
		super();
	}
	
	@Override
	public void destroy() {}

	@Override
	public String getPublisher() {
		return null;
	}
	
	@Override
	public boolean cleanAds() {
		return false;
	}

	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener customEventInterstitialListener, Activity activity, String label, 
			String serverParameter, MediationAdRequest mediationAdRequest, Object customEvent) {
		this.act = activity;
		// checkParameters returns null when the server parameter cannot be used. In that case all
		// setup is skipped and a failed fill is reported at once.
		Map<String, String> parameters = checkParameters(serverParameter);
		if (parameters != null) {			
			interstitialId = getParameterString(parameters, INTERSTITIAL_ID);
			apptrackerId = getParameterString(parameters, APP_TRACKER_ID);
			
			// The session listener ignores every module event, so only the AdController callbacks
			// below report to mediation.
			AppTracker.startSession(act, apptrackerId, new AppModuleListener() {
				@Override public void onModuleLoaded() {}
				@Override public void onModuleFailed() {}
				@Override public void onModuleClosed() {}
				@Override public void onModuleCached() {}
			});
			
			interstitial = new AdController(act, interstitialId, new com.bhlsgnhcymhaaccrk.AdListener() {
				
				@Override public void onAdLoaded() {
					customEventInterstitialListener.onPresentScreen();
				}
				@Override public void onAdFailed() {
					customEventInterstitialListener.onFailedToReceiveAd();
				}
				public void onAdAlreadyCompleted() {}
				@Override public void onAdClosed() {
					customEventInterstitialListener.onDismissScreen();
				}
				// A cached ad is what counts as a fill, so onReceivedAd fires here. onAdLoaded
				// above is reported as the screen being presented.
				@Override public void onAdCached() {
					customEventInterstitialListener.onReceivedAd();
				}
				@Override public void onAdClicked() {}
				public void onAdPaused() {}
				public void onAdProgress() {}
				public void onAdResumed() {}
				public void onAdCompleted() {}
			});
			interstitial.loadAdToCache();
		} else {
			customEventInterstitialListener.onFailedToReceiveAd();
		}
	}

	@Override
	public void showInterstitial() {
		// Does nothing until a request with usable parameters has created the controller.
		if (interstitial!=null) interstitial.loadAd();
	}
}

/*
 * Serves interstitials through AppTracker modules rather than an ad controller. A request resets
 * the flags and reads the section, tracker and location values. It then starts a session whose
 * module listener forwards events to mediation, and caches a module for the location.
 * showInterstitial loads that module and destroy closes the session. The activity and location
 * code stored by the request are reused by showInterstitial, destroy and the preload inside the
 * listener, so a request must come before any of them.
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

public class LeadBoltMediationEventCustom extends BasicMediationEvent implements CustomEventInterstitial {
	
	private static final String LOCATION_CODE = "location_code";
	private static final String APP_TRACKER_ID = "apptracker_id";
	private static final String INTERSTITIAL_ID = "section_id";
	
	private String interstitialId;
	private String apptrackerId;
	private String locationCode;
	private AdController interstitial;
	private Activity act;

	private boolean moduleCached = false;
	private boolean moduleLoaded = false;
	
	public LeadBoltMediationEventCustom() {
		super();
	}

	@Override
	public void destroy() {
		// Closes the session on the activity saved by the most recent request.
		AppTracker.closeSession(act, true);
	}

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
		
		// Resetting moduleCached lets each new request report its own first cached module as a
		// fill, even if an earlier request already reported one.
		moduleCached = false;
		moduleLoaded = false;
		this.act = activity;
		Map<String, String> parameters = checkParameters(serverParameter);
		if (parameters != null) {			
			interstitialId = getParameterString(parameters, INTERSTITIAL_ID);
			apptrackerId = getParameterString(parameters, APP_TRACKER_ID);
			locationCode = getParameterString(parameters, LOCATION_CODE);
			
			AppTracker.startSession(act, apptrackerId, new AppModuleListener() {
				// A loaded module is already on screen. Present is reported, and the next module
				// for the same location is then preloaded.
				@Override public void onModuleLoaded() {
					customEventInterstitialListener.onPresentScreen();
					AppTracker.loadModuleToCache(act,locationCode);
				}
				@Override public void onModuleFailed() { customEventInterstitialListener.onFailedToReceiveAd();}
				@Override public void onModuleClosed() { customEventInterstitialListener.onDismissScreen();}
				// The first module cached for this request is the fill reported to the listener;
				// the preload after a show is not.
				@Override public void onModuleCached() {
					if (!moduleCached) {
						moduleCached = true;
						customEventInterstitialListener.onReceivedAd();
					}
				}
			});
			// This first cache call is what later triggers onModuleCached and the onReceivedAd
			// report.
			AppTracker.loadModuleToCache(act, locationCode);
		} else {
			customEventInterstitialListener.onFailedToReceiveAd();
		}
	}

	@Override
	public void showInterstitial() {
		// Displays the module cached for the saved location code. A successful display comes back
		// through onModuleLoaded, which reports present and preloads the next module.
		AppTracker.loadModule(act,locationCode);
	}
}

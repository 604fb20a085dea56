/*
 * Wraps LoopMeInterstitial as a mediation interstitial custom event. A request reads the app id
 * from the server parameters and creates the interstitial. It attaches an inner listener that maps
 * LoopMe callbacks onto the mediation listener, then starts loading. showInterstitial then shows
 * the loaded ad. The mInterstitial field is the state that links a request to a later show.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.util.Log;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.loopme.LoopMeError;
import com.loopme.LoopMeInterstitial;

import java.util.Map;

public class LoopmeMediationEvent extends BasicMediationEvent implements CustomEventInterstitial {

	public LoopmeMediationEvent() {
		super();
	}
    
    private LoopMeInterstitial mInterstitial;
    private CustomEventInterstitialListener mListener;
    private static final String APP_ID = "appid";
	
	
	@Override
	public void destroy() {
		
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
	public void requestInterstitialAd(CustomEventInterstitialListener customEventInterstitialListener,
			Activity activity, String s, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtras) {
		Log.d(AdmobMediationAdManager.TAG, "LoopMe -> Se pide interstitial");
		Map<String, String> parameters = checkParameters(serverParameter);
        if (parameters != null) {
    		String appId = getParameterString(parameters, APP_ID);
    		// A null parameter map and a missing app id both end in an immediate failed-fill
    		// report. Only a valid id reaches the SDK, and the result then arrives through the
    		// listener.
    		if (appId != null) {
    			mInterstitial = new LoopMeInterstitial(activity, appId);
    	    	mInterstitial.addListener(new LoopMeListener(customEventInterstitialListener));
    	    	mInterstitial.load();
    		} else {
    			customEventInterstitialListener.onFailedToReceiveAd();
    		}
        } else {
        	customEventInterstitialListener.onFailedToReceiveAd();
        }
	}
	
	/**
	 * Maps each LoopMe event onto the matching mediation call: load success becomes received, load
	 * failure becomes failed, show becomes present, hide becomes dismiss, and leaving the app
	 * becomes leave application. Click, video end and expiry are ignored.
	 */
	private class LoopMeListener implements LoopMeInterstitial.Listener {
		
		private CustomEventInterstitialListener customEventInterstitialListener;
		
		/**
		 * Keeps the mediation listener passed in by the request that created this object, so each
		 * load reports to its own caller.
		 */
		public LoopMeListener(final CustomEventInterstitialListener customEventInterstitialListener) {
			this.customEventInterstitialListener = customEventInterstitialListener;
		}
		
		public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial) {
				customEventInterstitialListener.onReceivedAd();
		}
		
		public void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error) {
			customEventInterstitialListener.onFailedToReceiveAd();
		}
		
		public void onLoopMeInterstitialShow(LoopMeInterstitial arg0) {
			customEventInterstitialListener.onPresentScreen();
		}
		
		public void onLoopMeInterstitialHide(LoopMeInterstitial arg0) {
			customEventInterstitialListener.onDismissScreen();
		}
		
		public void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial) {
		}
		
		public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial arg0) {}
		
		public void onLoopMeInterstitialExpired(LoopMeInterstitial arg0) {}
		
		public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial arg0) {
			customEventInterstitialListener.onLeaveApplication();
		}
	}

	@Override
	public void showInterstitial() {
		Log.d(AdmobMediationAdManager.TAG, "LoopMe showInterstitial");
		// Skipped when no load was started, since mInterstitial only exists after a request with a
		// valid app id.
		if (mInterstitial!=null) mInterstitial.show();
	}	
}

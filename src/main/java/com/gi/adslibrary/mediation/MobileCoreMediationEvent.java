/*
 * Bridges the MobileCore interstitial to the mediation custom-event interface. A request stores
 * the listener and activity, initialises the SDK with the developer hash, and registers an ad-unit
 * listener that reports readiness events. It then reports fill at once from the current readiness,
 * unless the only_first option applies. showInterstitial shows a ready ad, and a confirmation
 * callback reports quit or not ready. The static adShowed flag is shared by all instances and is
 * set when an ad is quit; only_first mode uses it to refuse later requests.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.util.Log;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.util.Map;

public class MobileCoreMediationEvent extends BasicMediationEvent implements CustomEventInterstitial {
    
    private static final String ONLY_FIRST = "only_first";
    private static final String DEV_HASH = "developerid";

	/**
	 * Static, so the value outlives each instance. Once any interstitial shown here has been quit
	 * it becomes true, and the shown code never sets it back to false.
	 */
	public static boolean adShowed = false;
    public static final String CONFIG_TAG = "MobileCore";

    private CustomEventInterstitialListener listener;
    private Activity activity;
    private InterstitialAd mAdMobInterstitial;
    public String onlyfirst;

    public MobileCoreMediationEvent() {
        super();
    }
    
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
                                      Activity activity, String s, String serverParameter, MediationAdRequest mediationAdRequest, Object customEventExtras) {
        listener = customEventInterstitialListener;
    	this.activity = activity;
        Log.d(AdmobMediationAdManager.TAG, "MobileCore -> Se pide interstitial");
        Map<String, String> parameters = checkParameters(serverParameter);
        if (parameters != null) {
	        String devHash = getParameterString(parameters, DEV_HASH);
	        onlyfirst = getParameterString(parameters,ONLY_FIRST);
	        if (devHash != null) {
		        MobileCore.init(activity, devHash, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
		        // The callback reads the listener field at event time. After a newer request, its
		        // events go to the latest caller, not to the one that registered it.
		        MobileCore.setAdUnitEventListener(new com.ironsource.mobilcore.AdUnitEventListener() {

		                    public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType) {
		                        if (eventType.equals(EVENT_TYPE.AD_UNIT_READY)) {
		                            listener.onReceivedAd();
		                        }
		        				if(eventType.equals(EVENT_TYPE.AD_UNIT_NOT_READY)) {
		        					listener.onFailedToReceiveAd();
		        				}
		                    }
		                 }
		       );	
		        
		        // With only_first set to "true", a request after a quit ad fails at once. Before
		        // that, nothing is reported here, and the fill depends on a later AD_UNIT_READY or
		        // AD_UNIT_NOT_READY event. Example: the first request is filled through the event,
		        // the ad is shown and quit, adShowed becomes true, and the next request gets
		        // onFailedToReceiveAd.
		        if ("true".equals(onlyfirst)) {
		        	if(adShowed) {
	        			listener.onFailedToReceiveAd();
		        	}
		        } else {
		        	// Without only_first, the answer is immediate and depends on whether the SDK
		        	// already holds a ready interstitial. The ad-unit listener may still report
		        	// again later.
		        	if(MobileCore.isInterstitialReady()) {
		        		listener.onReceivedAd();
		        	} else {
	        			listener.onFailedToReceiveAd();
		        	}
		        }
	        } else {
	            listener.onFailedToReceiveAd();
	        }
        } else {
            listener.onFailedToReceiveAd();
        }
    }

    @Override
    public void showInterstitial() {
    	CallbackResponse callbackResponse = new CallbackResponse() {
            public void onConfirmation(TYPE type) {
                switch (type) {
                      case INTERSTITIAL_NOT_READY:
                    	  listener.onFailedToReceiveAd();
                    	  break;
                      case INTERSTITIAL_QUIT:
                    	   listener.onDismissScreen();
	                       adShowed = true;
                    	   break;
                }
            }
        };
    	// Present is reported before the show call. If the SDK is not ready, nothing is shown and
    	// no callback is made here.
    	if(MobileCore.isInterstitialReady()) {
	    	listener.onPresentScreen();
			MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, callbackResponse);  
    	}
    }
    
}

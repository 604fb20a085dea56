/*
 * Mediates StartApp banners and interstitials. Both request paths read the developer and app ids
 * from the server parameter map and initialise StartAppAd with them. If the map or either id is
 * missing, they report a failed fill instead. The banner path builds a Banner whose listener
 * forwards received and failed events, and sizes it from the requested AdSize. The interstitial
 * path loads a StartAppAd with one listener object that also handles display events.
 * showInterstitial shows the ad only once it is ready, reusing that same listener.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.startapp.publish.Ad;
import com.startapp.publish.AdDisplayListener;
import com.startapp.publish.AdEventListener;
import com.startapp.publish.StartAppAd;
import com.startapp.publish.banner.Banner;
import com.startapp.publish.banner.BannerListener;

import java.util.Map;

public class StartAppMediationEvent extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial {
    
    private static final String DEVELOPER_ID = "developerid";
    private static final String APP_ID = "appid";
    
    public static final String CONFIG_TAG = "StartApp";
    
    private Banner startAppBanner;
    private StartAppAd startAppAd;
    private StartAppInterstitialListener startAppInterstitialListener;

    public StartAppMediationEvent() {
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
	public void requestBannerAd(final CustomEventBannerListener customEventBannerListener, Activity activity,
			String label, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEvent) {
		Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Se pide banner");
        Map<String, String> parameters = checkParameters(serverParameter);
        if (parameters != null) {
	        String devId = getParameterString(parameters, DEVELOPER_ID);
	        String appId = getParameterString(parameters, APP_ID);
	        
	        if (devId != null && appId != null) {
		        StartAppAd.init(activity, devId, appId);
		        
		        // The Banner is held only in this local variable. The view handed to onReceivedAd
		        // is the one the SDK passes to the callback.
		        Banner banner = new Banner(activity, new BannerListener() {
		            public void onReceiveAd(View view) {
		                customEventBannerListener.onReceivedAd(view);
		            }
		            
		            public void onFailedToReceiveAd(View view) {
		                customEventBannerListener.onFailedToReceiveAd();
		            }
		            
		            public void onClick(View view) {}
		        });
		        // The slot size is the mediation AdSize converted to pixels for this activity,
		        // centred horizontally in a LinearLayout parent.
		        LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(adSize.getWidthInPixels(activity), adSize.getHeightInPixels(activity));
		        bannerParameters.gravity = Gravity.CENTER_HORIZONTAL;
		        banner.setLayoutParams(bannerParameters);
	        } else {
	            customEventBannerListener.onFailedToReceiveAd();
	        }
        } else {
            customEventBannerListener.onFailedToReceiveAd();
        }
	}
	
	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener customEventInterstitialListener,
			Activity activity, String s, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtras) {
		Log.d(AdmobMediationAdManager.TAG, "START_APP -> Se pide interstitial");

        Map<String, String> parameters = checkParameters(serverParameter);
        if (parameters != null) {
	        // The ad object is created before the ids are checked. A request with missing ids
	        // therefore still replaces any ad loaded by an earlier request.
	        startAppAd = new StartAppAd(activity);
	        
	        String devId = getParameterString(parameters, DEVELOPER_ID);
	        String appId = getParameterString(parameters, APP_ID);
	        
	        if (devId != null && appId != null) {
		        StartAppAd.init(activity, devId, appId);		        
		        // One listener instance is kept in a field because loadAd uses it for load events
		        // and showInterstitial passes it again for display events.
		        startAppInterstitialListener = new StartAppInterstitialListener(customEventInterstitialListener);
		        startAppAd.loadAd(startAppInterstitialListener);
	        } else {
	            customEventInterstitialListener.onFailedToReceiveAd();
	        }
        } else {
            customEventInterstitialListener.onFailedToReceiveAd();
        }
	}
	
	@Override
	public void showInterstitial() {
		// Skipped when no request has created the ad or its load is not finished. In that case no
		// mediation callback is made.
		if (startAppAd!=null && startAppAd.isReady()) startAppAd.showAd(startAppInterstitialListener);
	}
	
	/**
	 * Combines both StartApp listener roles for one mediation caller. Load results map to received
	 * or failed, display and hide map to present and dismiss, and clicks are ignored.
	 */
	public class StartAppInterstitialListener implements AdDisplayListener, AdEventListener {
		
		private CustomEventInterstitialListener listener;
		
		public StartAppInterstitialListener(CustomEventInterstitialListener _listener) {
			listener = _listener;
		}

		public void adClicked(Ad arg0) {}

		public void adDisplayed(Ad arg0) {
			listener.onPresentScreen();
		}

		public void adHidden(Ad arg0) {
			listener.onDismissScreen();
		}

		public void onFailedToReceiveAd(Ad ad) {
			Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Listener Banner - Se llama a onReceiveAd Failure");
			listener.onFailedToReceiveAd();
		}

		public void onReceiveAd(Ad ad) {
			// A null ad delivered through the success callback is still reported as a failure.
			if (ad != null) {
				Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Listener Interstital - Se llama a onReceiveAd Success");
				listener.onReceivedAd();
			} else {
				Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Listener Interstital - Se llama a onReceiveAd Failure");
				listener.onFailedToReceiveAd();
			}
		}
		
	}
}

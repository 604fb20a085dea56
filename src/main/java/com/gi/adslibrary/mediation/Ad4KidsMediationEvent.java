/*
 * Adapts the Ad4Kids SDK to AdMob custom events. Banner requests always fail at once. Interstitial
 * requests read a publisher id from the server parameter string, report an app open, then create
 * and load an Ad4Kids interstitial whose load, failure and shown callbacks reach the AdMob
 * listener through an inner listener class. The interstitial field is set only by
 * requestInterstitialAd and read by showInterstitial, so a request has to come before a show.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.util.Log;

import com.ad4kids.mobileads.Ad4KidsConversionTracker;
import com.ad4kids.mobileads.Ad4KidsErrorCode;
import com.ad4kids.mobileads.Ad4KidsInterstitial;
import com.gi.adslibrary.manager.Ad4KidsAdManager;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class Ad4KidsMediationEvent extends BasicMediationEvent implements CustomEventBanner,CustomEventInterstitial{

	private static final String TAG=Ad4KidsMediationEvent.class.getSimpleName();
	private static final String PUBLISHER_ID="publisherid";
	/**Interstitial*/
	private Ad4KidsInterstitial interstitial;
	private int count;

	
	@Override
	public boolean cleanAds() {
		return false;
	}
	
	@Override
	public String getPublisher() {
		// The publisher tag comes from the Ad4Kids manager singleton's config tag, not from the
		// request parameters.
		return Ad4KidsAdManager.getInstance().getConfigTag();
	}

	@Override
	public void destroy() {
		
		
	}

	/**BANNER**/
	
	@Override
	public void requestBannerAd(CustomEventBannerListener customEventBannerListener, Activity activity, String arg2,
			String parameter, AdSize arg4, MediationAdRequest arg5, 
			Object arg6) {

		
		// Ad4Kids banners are not served here; reporting failure immediately lets AdMob mediation
		// move on to its next network.
		customEventBannerListener.onFailedToReceiveAd();

		
	}
	
	
	/**INTERSTITIAL**/

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String arg2, String parameter,
			MediationAdRequest mediationRequest, Object customEventExtra) {
		
		Log.d(AdmobMediationAdManager.TAG, "AD4KIDS -> Se pide interstitial");
		
		// The base class turns the parameter string into a map. A null map, or a map without
		// publisherid, takes the failure branch below.
		Map<String, String> parametersMap=super.checkParameters(parameter);
		String  publisherId;
		
		if ((parametersMap!=null)&&(parametersMap.containsKey(PUBLISHER_ID))){
			
			Ad4KidsConversionTracker instance = new Ad4KidsConversionTracker();
			// An app open is reported with the same publisher id on every interstitial request,
			// before the ad is created.
			instance.reportAppOpen(activity, parametersMap.get(PUBLISHER_ID));
			
			publisherId=parametersMap.get(PUBLISHER_ID);
	
			this.interstitial = new Ad4KidsInterstitial(activity, publisherId);
			interstitial.setInterstitialAdListener(new Ad4KidsInterstitialListener(listener));
			// Loading is asynchronous, and success or failure reaches AdMob only through the inner
			// listener's callbacks.
			interstitial.load();			
		}
		else{
			listener.onFailedToReceiveAd();
		}
	}

	
	
	@Override
	public void showInterstitial() {
		        // If the ad has not finished loading, this call does nothing and sends no
		        // callback.
		        if (interstitial.isReady()) {
		            interstitial.show();
		        }
		
	}
	
	/**
	 * Only load, failure and shown events are forwarded; clicks and dismissals stop here.
	 */
	public class Ad4KidsInterstitialListener implements Ad4KidsInterstitial.InterstitialAdListener {

		private CustomEventInterstitialListener listener;

		//Constructor
		public Ad4KidsInterstitialListener(CustomEventInterstitialListener itListener) {
			this.listener=itListener;
			// Each new listener also resets the enclosing instance's count to zero.
			count = 0;
		}

		@Override
		public void onInterstitialClicked(Ad4KidsInterstitial interstitial) {
			
			
		}

		@Override
		public void onInterstitialDismissed(Ad4KidsInterstitial interstitial) {
		
			
		}

		@Override
		public void onInterstitialFailed(Ad4KidsInterstitial interstitial, Ad4KidsErrorCode code) {
			
			Log.d(AdmobMediationAdManager.TAG,"AD4KIDS -> Listener Interstitial -  Se llama al onFailedLoad");
			listener.onFailedToReceiveAd();
			
		}

		@Override
		public void onInterstitialLoaded(Ad4KidsInterstitial interstitial) {
			Log.d(AdmobMediationAdManager.TAG,"AD4KIDS -> Listener Interstitial -  Se llama al onSuccessfulLoad");
			listener.onReceivedAd();
		}

		@Override
		public void onInterstitialShown(Ad4KidsInterstitial interstitial) {
			listener.onPresentScreen();
			
		}
		
		
	}

	/**Fin de interstitial**/


}

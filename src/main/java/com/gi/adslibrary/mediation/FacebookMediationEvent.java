/*
 * Wraps Facebook ads SDK banners and interstitials as AdMob custom events. Both request methods
 * read a placementid from the parameter string. The banner path picks a 50 or 90 tall banner from
 * the screen's smallest width in dp, puts the view into the shared AdsManager layout group, and
 * then loads it. The interstitial path creates and loads an InterstitialAd whose events go through
 * an inner listener. Results reach AdMob only from the Facebook callbacks, and the stored
 * interstitialAd is what showInterstitial later shows.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gi.adslibrary.AdsManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class FacebookMediationEvent extends BasicMediationEvent implements CustomEventBanner,CustomEventInterstitial {

	private static final String PLACEMENT_ID="placementid";
	/**Interstitial*/
	private InterstitialAd interstitialAd;
	/**Banner*/
	private AdView adView;
	
	@Override
	public String getPublisher() {
		return null;
	}

	@Override
	public boolean cleanAds() {
		return false;
	}

	@Override
	public void requestBannerAd(CustomEventBannerListener customEventBannerListener, Activity activity, String arg2, String parameter, AdSize arg4, MediationAdRequest arg5, Object arg6) {
		
		Map<String, String> parametersMap=super.checkParameters(parameter);
		
		if(parametersMap!=null){
			
			String placementId=this.getParameterString(parametersMap, PLACEMENT_ID);
			
			DisplayMetrics displayMetrics=new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			
			int width=displayMetrics.widthPixels;
			int  height=displayMetrics.heightPixels;
			
			float density= displayMetrics.density;
			
			float widthDp=width/density;
			float heightDp=height/density;
			
			
			// The smallest side in dp decides whether the device counts as a tablet. For example,
			// 1080x1920 px at density 3.0 gives 360x640 dp; the smallest side is 360, so it is not
			// a tablet and gets BANNER_HEIGHT_50. By contrast, 1600x2560 px at density 2.0 gives
			// 800 dp, which is above 600, so it gets BANNER_HEIGHT_90.
			float smallestWidth=Math.min(widthDp, heightDp);
			
			boolean tablet=(smallestWidth>600);
			
			if(!tablet){
				this.adView=new AdView(activity, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);	
			}else{
				this.adView=new AdView(activity, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
			}
			// The shared container is emptied and given the new view before loading. If the
			// container is null, the banner is loaded without being attached.
			if (AdsManager.shareAdsManager().layoutAdsGroup != null) {
				try {
					AdsManager.shareAdsManager().layoutAdsGroup.removeAllViews();
					AdsManager.shareAdsManager().layoutAdsGroup.addView(adView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			
			this.adView.setAdListener(new AdListener() {
				
				@Override
				public void onError(Ad arg0, AdError arg1) {

					// Exceptions thrown by the AdMob listener are caught and printed, so they do
					// not escape the SDK callback.
					try{
						customEventBannerListener.onFailedToReceiveAd();
					}
					catch(Exception e){
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onAdLoaded(Ad arg0) {

					// Hands AdMob the same AdView that was placed in the container.
					customEventBannerListener.onReceivedAd(adView);
					
				}
				
				@Override
				public void onAdClicked(Ad arg0) {
					
				}
			});
			
			this.adView.loadAd();
			
		}
		else{
			customEventBannerListener.onFailedToReceiveAd();
		}
			
		
	}

	@Override
	public void destroy() {
		
		
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String arg2, String parameter, MediationAdRequest mediationRequest, Object customEventExtra) {
		
		Map<String, String> parametersMap=super.checkParameters(parameter);
		
		if(parametersMap!=null){
			
			String placementId=this.getParameterString(parametersMap, PLACEMENT_ID);
			
			this.interstitialAd=new InterstitialAd(activity, placementId);
			this.interstitialAd.setAdListener(new InterstitialAdListenerFacebook(listener));
			this.interstitialAd.loadAd();
			
		}
		else{
			listener.onFailedToReceiveAd();
		}
		
	}


	@Override
	public void showInterstitial() {
		// Shows the ad created by the most recent requestInterstitialAd call.
		this.interstitialAd.show();
		
		
	}

	

	/**
	 * Forwards load, error, display and dismiss events to the AdMob interstitial listener; clicks
	 * are not forwarded.
	 */
	public class InterstitialAdListenerFacebook implements InterstitialAdListener{
		
		private CustomEventInterstitialListener customEventInterstitialListener;
		
		public  InterstitialAdListenerFacebook(CustomEventInterstitialListener customEventInterstitialListener){
			this.customEventInterstitialListener=customEventInterstitialListener;
		}

		

		@Override
		public void onAdClicked(Ad arg0) {
		}

		@Override
		public void onAdLoaded(Ad arg0) {
			customEventInterstitialListener.onReceivedAd();
			
		}

		@Override
		public void onError(Ad arg0, AdError arg1) {

			try{
				customEventInterstitialListener.onFailedToReceiveAd();
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
		}

		@Override
		public void onInterstitialDismissed(Ad arg0) {
			customEventInterstitialListener.onDismissScreen();
			
		}

		@Override
		public void onInterstitialDisplayed(Ad arg0) {
			customEventInterstitialListener.onPresentScreen();
			
		}
		
	}
	

}

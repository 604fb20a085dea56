/*
 * Plugs Chartboost interstitials into AdMob custom events. A request reads the id and pub values
 * from the parameter string, starts the static Chartboost SDK with them, installs a delegate that
 * wraps the AdMob listener, and caches an interstitial at the Default location. showInterstitial
 * later displays that same location. The SDK is driven through static calls, so the delegate set
 * by the latest request receives every later callback.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.manager.ChartBoostAdManager;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class ChartBoostMediationEvent extends BasicMediationEvent implements CustomEventInterstitial {
	
	private final static String TAG=ChartBoostMediationEvent.class.getSimpleName();

	private final static String APP_SIGNATURE="pub";
	private final static String PUBLISHER_ID="id";
	private static Chartboost chartboost;
	private static boolean bannerRequested=false;

	@Override
	public String getPublisher() {
		// Returns the Chartboost manager singleton's config tag.
		return ChartBoostAdManager.getInstance().getConfigTag();
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean cleanAds() {
		return true;
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String arg2, String parameter,
			MediationAdRequest mediationRequest, Object customEventExtra) {

		Log.d(AdmobMediationAdManager.TAG,"CHARTBOOST -> Se pide Interstitial");
		this.cleanAds();
		Map<String, String> parametersMap=super.checkParameters(parameter);
		// A null map, or a missing id or pub value, ends in an immediate failure report.
		if(parametersMap!=null){
			String publisherId=parametersMap.get(PUBLISHER_ID);
			String signature=parametersMap.get(APP_SIGNATURE);
			if(publisherId!=null && signature!=null){
				// The SDK is started, told the activity has started, and given the delegate before
				// caching begins, so the cache result reaches the current listener.
				Chartboost.startWithAppId(activity, publisherId, signature);
				Chartboost.onStart(activity);
				Chartboost.setDelegate(new ChartBoostMediationDelegate(listener));
				// Success is reported by the delegate once the cache completes.
				Chartboost.cacheInterstitial("Default");
			}else{
				listener.onFailedToReceiveAd();
			}
		}else{
			listener.onFailedToReceiveAd();
		}		




	}

	@Override
	public void showInterstitial() {
		// Uses the same location name that was passed to cacheInterstitial.
		Chartboost.showInterstitial("Default");
	}


	/**
	 * Maps Chartboost delegate callbacks onto AdMob listener calls. A cached ad becomes
	 * onReceivedAd, a load failure becomes failure, display becomes onPresentScreen, and both
	 * close and dismiss become onDismissScreen.
	 */
	public class ChartBoostMediationDelegate extends ChartboostDelegate{

		private CustomEventInterstitialListener listener;
		/**Constructor*/
		public ChartBoostMediationDelegate(CustomEventInterstitialListener listener){
			this.listener=listener;
		}


		@Override
		public void didDisplayInterstitial(String location) {
			super.didDisplayInterstitial(location);
			listener.onPresentScreen();
		}

		@Override
		public void didClickInterstitial(String location) {
		}

		@Override
		public void didCloseInterstitial(String location) {
			listener.onDismissScreen();
		}

		@Override
		public void didCacheInterstitial(String location) {
			listener.onReceivedAd();
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			listener.onFailedToReceiveAd();
		}

		/**
		 * Returning true here and in shouldDisplayInterstitial lets every request and display go
		 * ahead.
		 */
		@Override
		public boolean shouldRequestInterstitial(String location) {
			return true;
		}
		
		@Override
		public void didDismissInterstitial(String location) {
			listener.onDismissScreen();
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return true;
		}

		@Override
		public void didFailToRecordClick(String location, CBError.CBClickError error) {
		}

	}



}

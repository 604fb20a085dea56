/*
 * Wraps the Chartboost SDK as a cached ad provider that serves only interstitials at the "Default"
 * location; banners are refused and no delayed task is offered. setup must run first: it reads the
 * app id and the app_signature parameter from PublicityData, starts the SDK, caches a first
 * interstitial and installs a delegate that only logs SDK callbacks. showInterstitial and
 * showCachedInterstitial then work through the SDK's static methods, and the cached path also
 * depends on the isCacheActivated flag inherited from CachingAdManager. getInstance hands out one
 * shared instance.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;

public class ChartBoostAdManager extends CachingAdManager {
	
	private static final String TAG = ChartBoostAdManager.class.getSimpleName();
	
	/**
	 * Tag returned by getConfigTag to name this provider.
	 */
	public static final String CONFIG_TAG = "chartboost";
	/**
	 * Key in the PublicityData parameters map that holds the Chartboost app signature; setup
	 * returns early without it.
	 */
	public static final String APP_SIGNATURE = "app_signature";
	
	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	private static ChartBoostAdManager thisManager = null;
		
	private Chartboost chartboost;

	public static ChartBoostAdManager getInstance() {
		if ( ChartBoostAdManager.thisManager == null ) {
			ChartBoostAdManager.thisManager = new ChartBoostAdManager();	
		}

		return ChartBoostAdManager.thisManager;
	}

	// ----------------------------
	// ----- Public methods -----
	// ----------------------------
	
	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData data, ViewGroup parentView, long timeMillis) {
		// Chartboost offers no delayed task, so callers always receive null.
		return null;
	}
	
	@Override
	public String getConfigTag() {
		return ChartBoostAdManager.CONFIG_TAG;
	}
	
	@Override
	public void cleanCachedInterstitial() {
		// The base class cleanup runs first, then whatever the Chartboost SDK has cached is
		// cleared too.
		super.cleanCachedInterstitial();
		Chartboost.clearCache();
	}

	// ---------------------------
	// ----- Ads programming -----
	// ---------------------------
	
	@Override
	public void showBanner() throws ConfigAdsException {
		// This provider serves no banners, so a banner request always fails with
		// ConfigAdsException.
		throw new ConfigAdsException();		
	}

	@Override
	public void showCachedInterstitial() throws ConfigAdsException {
		// With caching off, nothing is shown even if the SDK holds an interstitial.
		if ( !this.isCacheActivated)
			return;
		
		// Shows only when the SDK already reports an interstitial ready at "Default"; nothing is
		// fetched here.
		if ( Chartboost.hasInterstitial("Default") )
			Chartboost.showInterstitial("Default");
	}
	

	@Override
	public void showInterstitial(boolean cacheInterstitial) throws ConfigAdsException {
		
		// Waits before requesting the interstitial
		try {
			// Blocks the calling thread for 2000 ms; an interrupt is only printed and the request
			// goes on.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// A fresh interstitial is always cached; with cacheInterstitial true it is left for
		// showCachedInterstitial, otherwise showInterstitial is asked for it straight away.
		Chartboost.cacheInterstitial("Default");

		if ( !cacheInterstitial )
			Chartboost.showInterstitial("Default");	
	}
	
	@Override
	public void setup(PublicityData adData, Activity activity, ViewGroup parentView) throws ConfigAdsException {
		// Both adData and activity are required, and a missing one is a configuration error.
		if ( adData == null || activity == null ) {
			Log.e(TAG, "AdLoop banner error");
			throw new ConfigAdsException();
		}

		String chartBoost_AppId = adData.getPublisherID();
		String chartBoost_AppSignature = null;		
		// Any failure reading the signature, such as a null parameters map, leaves it
		// null.
		try {
			chartBoost_AppSignature = adData.getParameters().get(ChartBoostAdManager.APP_SIGNATURE);
		} catch (Exception e) { }
		
		// Unlike a null adData or activity, a missing id or signature returns without an exception
		// and without starting the SDK.
		if ( (chartBoost_AppId == null) || (chartBoost_AppSignature == null) )
			return;
		
		
		// Every callback only logs its event with the location, printing "null" for a null one,
		// and changes no state.
		ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
			@Override
			public void didCacheInterstitial(String location) {
				Log.i(TAG, "DID CACHE INTERSTITIAL '" + ((location == null) ? "null" : location));
			}

			@Override
			public void didCacheMoreApps(String location) {
				Log.i(TAG, "DID CACHE MORE APPS: " + ((location == null) ? "null" : location));
			}

			@Override
			public void didCacheRewardedVideo(String location) {
				Log.i(TAG, String.format("DID CACHE REWARDED VIDEO: '%s'", ((location == null) ? "null" : location)));
			}

			@Override
			public void didClickInterstitial(String location) {
				Log.i(TAG, "DID CLICK INTERSTITIAL: " + ((location == null) ? "null" : location));
			}

			@Override
			public void didClickMoreApps(String location) {
				Log.i(TAG, "DID CLICK MORE APPS: " + ((location == null) ? "null" : location));

			}

			@Override
			public void didClickRewardedVideo(String location) {
				Log.i(TAG, String.format("DID CLICK REWARDED VIDEO '%s'", ((location == null) ? "null" : location)));
			}

			@Override
			public void didCloseInterstitial(String location) {
				Log.i(TAG, "DID CLOSE INTERSTITIAL: " + ((location == null) ? "null" : location));
			}

			@Override
			public void didCloseMoreApps(String location) {
				Log.i(TAG, "DID CLOSE MORE APPS: " + ((location == null) ? "null" : location));
			}

			@Override
			public void didCloseRewardedVideo(String location) {
				Log.i(TAG, String.format("DID CLOSE REWARDED VIDEO '%s'", ((location == null) ? "null" : location)));
			}

			@Override
			public void didCompleteRewardedVideo(String location, int reward) {
				Log.i(TAG, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", ((location == null) ? "null" : location), reward));
			}

			@Override
			public void didDismissInterstitial(String location) {
				Log.i(TAG, "DID DISMISS INTERSTITIAL: " + ((location == null) ? "null" : location));
			}

			@Override
			public void didDismissMoreApps(String location) {
				Log.i(TAG, "DID DISMISS MORE APPS " + ((location == null) ? "null" : location));
			}

			@Override
			public void didDismissRewardedVideo(String location) {
				Log.i(TAG, String.format("DID DISMISS REWARDED VIDEO '%s'", ((location == null) ? "null" : location)));
			}

			@Override
			public void didDisplayInterstitial(String location) {
				Log.i(TAG, "DID DISPLAY INTERSTITIAL: " + ((location == null) ? "null" : location));
			}

			@Override
			public void didDisplayMoreApps(String location) {
				Log.i(TAG, "DID DISPLAY MORE APPS: " + ((location == null) ? "null" : location));
			}

			@Override
			public void didDisplayRewardedVideo(String location) {
				Log.i(TAG, String.format("DID DISPLAY REWARDED VIDEO: '%s'", ((location == null) ? "null" : location)));
			}

			@Override
			public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
				Log.i(TAG, "DID FAIL TO LOAD INTERSTITIAL '" + ((location == null) ? "null" : location) + " Error: " + error.name());
			}

			@Override
			public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
				Log.i(TAG, "DID FAIL TO LOAD MOREAPPS " + ((location == null) ? "null" : location) + " Error: " + error.name());
			}

			@Override
			public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
				Log.i(TAG, String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", ((location == null) ? "null" : location), error.name()));
			}

			@Override
			public void didFailToRecordClick(String location, CBError.CBClickError error) {
				Log.i(TAG, "DID FAILED TO RECORD CLICK " + ((location == null) ? "null" : location) + ", error: " + error.name());
			}

			@Override
			public boolean shouldDisplayInterstitial(String location) {
				Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + ((location == null) ? "null" : location));
				// Returning true lets the SDK display each interstitial it is asked to show.
				return true;
			}

			@Override
			public boolean shouldDisplayMoreApps(String location) {
				Log.i(TAG, "SHOULD DISPLAY MORE APPS: " + ((location == null) ? "null" : location));
				return true;
			}

			@Override
			public boolean shouldDisplayRewardedVideo(String location) {
				Log.i(TAG, String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", ((location == null) ? "null" : location)));
				return true;
			}

			@Override
			public boolean shouldRequestInterstitial(String location) {
				Log.i(TAG, "SHOULD REQUEST INTERSTITIAL '" + ((location == null) ? "null" : location));
				// Returning true lets the SDK fetch interstitials, including the one cached at the
				// end of setup.
				return true;
			}

			@Override
			public boolean shouldRequestMoreApps(String location) {
				Log.i(TAG, "SHOULD REQUEST MORE APPS: " + ((location == null) ? "null" : location));
				return true;
			}
		};

		// The SDK is started with the activity before the first interstitial is cached at
		// "Default"; the delegate is attached last.
		Chartboost.startWithAppId(activity, chartBoost_AppId, chartBoost_AppSignature);
		Chartboost.cacheInterstitial("Default");
		Chartboost.setDelegate(chartboostDelegate);
	}

}

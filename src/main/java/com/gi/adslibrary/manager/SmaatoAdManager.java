/*
 * Builds a Smaato banner view from PublicityData, adds it to the given parent and serves banners
 * only: interstitial requests throw and no delayed task is offered. setup parses the numeric
 * publisher id plus the optional adSpaceId, retry time and keywords, configures the BannerView
 * with auto reload and attaches a SmaatoListener. showBanner needs the banner built by setup; it
 * removes the shared AdsManager's temporary view and starts an asynchronous load. When a load
 * fails, the listener asks AdsManager to show the default provider for the retry time.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;

import java.util.Map;

public class SmaatoAdManager extends CachingAdManager {
	
	private static final String TAG = SmaatoAdManager.class.getSimpleName();
	
	public static final String CONFIG_TAG = "smaato";
	public static final String SMAATO_ADSPACE_ID = "adSpaceId";
	public static final String SMAATO_KEYWORDS = "adKeywords";
	
	private static SmaatoAdManager thisManager = null;
	
	/**
	 * Built by setup; while it is null, showBanner throws.
	 */
	private BannerView banner;
	
	public static SmaatoAdManager getInstance() {
		if ( SmaatoAdManager.thisManager == null ) {
			SmaatoAdManager.thisManager = new SmaatoAdManager();	
		}

		return SmaatoAdManager.thisManager;
	}
	
	// ----------------------------
	// ----- Public methods -----
	// ----------------------------
	
	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData data, ViewGroup parentView, long timeMillis) {
		return null;
	}
	
	@Override
	public String getConfigTag() {
		return SmaatoAdManager.CONFIG_TAG;
	}

	// ---------------------------
	// ----- Ads programming -----
	// ---------------------------
	
	@Override
	public void showBanner() throws ConfigAdsException {
		if ( banner == null )
			throw new ConfigAdsException();
		
		// The shared temporary view is removed before the new banner load starts.
		AdsManager.shareAdsManager().removeTemporaryView();
		banner.asyncLoadNewBanner() ;
	}

	@Override
	public void showInterstitial(boolean cacheInterstitial) throws ConfigAdsException {
		// Smaato is used for banners only, so interstitial requests always throw.
		throw new ConfigAdsException();
	}
	
	@Override
	public void setup(PublicityData adData, Activity activity, ViewGroup parentView) throws ConfigAdsException {
		// parentView is required here because setup adds the banner to it.
		if ( adData == null || activity == null || parentView == null ) {
			Log.e(TAG, "Smaato Banner Error");
			throw new ConfigAdsException();
		}
		
		if ( adData.getPublisherID() == null )
			throw new ConfigAdsException();
			
		// Values kept when a parameter is absent: adSpaceId 0 and retry time 0.
		int _publisherId = 0;
		int _adSpaceId   = 0;
		int _retryTime	 = 0;
		
		String _adKeywords = null;
		
		try {
			// A publisher id that is not a decimal int, such as "abc" or "12.5", fails setup.
			_publisherId = Integer.parseInt(adData.getPublisherID());
		} catch (Exception e) { 
			throw new ConfigAdsException();
		}
		
		if ( adData.getParameters() != null ) { 
			Map<String, String> parameters = adData.getParameters();
			
			if ( parameters.containsKey(SmaatoAdManager.SMAATO_ADSPACE_ID) )
				try {
					// An adSpaceId that is present but unparseable fails setup, while an absent
					// one stays 0.
					_adSpaceId = Integer.parseInt(parameters.get(SmaatoAdManager.SMAATO_ADSPACE_ID));
				} catch (Exception e) { 
					throw new ConfigAdsException();
				}
			
			if ( parameters.containsKey(AdsManager.RETRYTIME))
				try {
					// A bad retry value is not fatal and falls back to
					// AdsManager.DEFAULT_RETRYTIME, so "x" gives the default while a missing key
					// gives 0.
					_retryTime = Integer.parseInt(parameters.get(AdsManager.RETRYTIME));
				} catch (Exception e) {
					_retryTime = AdsManager.DEFAULT_RETRYTIME;
				}
			
			if ( parameters.containsKey(SmaatoAdManager.SMAATO_KEYWORDS) ) 
				try {
					_adKeywords = parameters.get(SmaatoAdManager.SMAATO_KEYWORDS);
				} catch (Exception e) { }
		}
		
		// Each setup call builds a new BannerView, adds it to parentView and replaces the field's
		// earlier banner.
		banner = new BannerView(activity);
		banner.setLayoutParams(new FrameLayout.LayoutParams( android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT ));
		
		banner.getAdSettings().setPublisherId(_publisherId);
		banner.getAdSettings().setAdspaceId(_adSpaceId);
		banner.getAdSettings().setAdType(AdType.ALL);
		// With auto reload on, the view keeps requesting banners after the first load.
		banner.setAutoReloadEnabled(true);

		if ( _adKeywords != null )
			banner.getUserSettings().setKeywordList(_adKeywords);
		
		// The listener keeps adData and the retry time, widened from int to long, for the fallback
		// on failure.
		banner.addAdListener(new SmaatoListener(adData, _retryTime));
		parentView.addView(banner);
	}
	
	public class SmaatoListener implements AdListenerInterface {
		
		private PublicityData smaatoData;
		private long retryTime;
		
		public SmaatoListener(PublicityData __smaatoData, long __retryTime) {
			smaatoData = __smaatoData;
			retryTime  = __retryTime;
		}

		/**
		 * Called when an ad request finishes; on failure the default ad provider
		 * is shown for the retry time.
		 */
		@Override
		public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface receivedBanner) {
			// A null received banner counts as a failure, as does any status other than SUCCESS.
			if ( receivedBanner == null || receivedBanner.getStatus() != BannerStatus.SUCCESS ) {
				Log.i(TAG, "AdTriple Banner Failure");
				AdsManager.shareAdsManager().showDefaultAdProviderForAWhile(smaatoData, retryTime);
			} else {
				Log.i(TAG, "AdTriple Banner Success");
			}
		}
	}

}

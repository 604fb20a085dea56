/*
 * Wraps the Ad4Kids interstitial SDK behind the CachingAdManager contract, through a single lazily
 * created instance. setup stores the provider, activity and layout, rejects any null among them,
 * reports an app open and starts loading an interstitial. The listener shows that interstitial
 * once it is loaded and ready. showInterstitial builds a view from the current interstitial and
 * then repeats the same report-and-load steps, so each call leaves a fresh interstitial loading.
 * When a load fails, the listener hands control back to the shared AdsManager to configure
 * interstitials again.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ad4kids.mobileads.Ad4KidsConversionTracker;
import com.ad4kids.mobileads.Ad4KidsErrorCode;
import com.ad4kids.mobileads.Ad4KidsInterstitial;
import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;

public class Ad4KidsAdManager extends CachingAdManager
{
	/**
	 * Key for this provider, returned by getConfigTag.
	 */
	public static final String CONFIG_TAG = "ad4kids";

	public static final String APP_SIGNATURE			= "app_signature";
	
	private static Ad4KidsAdManager thisManager = null;
	private static final String TAG = Ad4KidsAdManager.class.getSimpleName();

	private PublicityData provider = null;
	
	// Context info
	private Activity activity = null;
	
	// this ads elements
	private ViewGroup layoutAdsGroup = null;
	
	/**
	 * Set only once setup passes its null checks; showInterstitial replaces it with a new instance
	 * after each use.
	 */
	private Ad4KidsInterstitial interstitial = null;
	
	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static Ad4KidsAdManager getInstance()
	{
		if (thisManager == null)
			thisManager = new Ad4KidsAdManager();
		
		return(thisManager);
	}

	@Override
	public String getConfigTag() 
	{
		return(Ad4KidsAdManager.CONFIG_TAG);
	}
	
	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData adsProvider, ViewGroup layoutAdsGroup, long timerDelay)
	{
		return(null);
	}

	@Override
	public void setup(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup)throws ConfigAdsException
	{
		this.provider = provider;
		this.activity = activity;
		this.layoutAdsGroup = layoutAdsGroup;
		
		// The fields are assigned before this check, so a rejected call still overwrites the
		// stored activity, provider and layout.
		if(activity==null||provider==null||layoutAdsGroup==null)
		{
			Log.e(TAG,"Interstitial error");
			throw new ConfigAdsException();
		}
		
		new Ad4KidsConversionTracker().reportAppOpen(activity, provider.getPublisherID()); 
		
		interstitial = new Ad4KidsInterstitial(activity, provider.getPublisherID());
		interstitial.setInterstitialAdListener(new Ad4kidsInterstitialAdListener());
		// Nothing is shown here; display happens in onInterstitialLoaded when the listener is
		// called.
		interstitial.load();
	}
	
	@Override
	public void showBanner()throws ConfigAdsException
	{
		
	}

	@Override
	public void showInterstitial(boolean isCacheActivated)throws ConfigAdsException
	{
		Log.e(TAG,"Interstitial AD4KIDS");
		// Also relies on setup having stored a non-null provider, because provider is dereferenced
		// below without its own check.
		if(activity!=null)
		{
			// Creates a view through the interstitial's inner class; the created object is not
			// kept in any field.
			interstitial.new Ad4KidsInterstitialView(activity);
		
			new Ad4KidsConversionTracker().reportAppOpen(activity, provider.getPublisherID()); 
		
			// Swaps in a fresh interstitial with a new listener so the next call has its own
			// instance to display.
			interstitial = new Ad4KidsInterstitial(activity, provider.getPublisherID());
			interstitial.setInterstitialAdListener(new Ad4kidsInterstitialAdListener());
			interstitial.load();
		}
	}
	
	public class Ad4kidsInterstitialAdListener implements Ad4KidsInterstitial.InterstitialAdListener
	{

		@Override
		public void onInterstitialClicked(Ad4KidsInterstitial interstitial)
		{
			
		}

		@Override
		public void onInterstitialDismissed(Ad4KidsInterstitial interstitial)
		{
			
		}

		@Override
		public void onInterstitialFailed(Ad4KidsInterstitial interstitial,Ad4KidsErrorCode error)
		{
			 // On any load failure, the shared AdsManager reconfigures interstitials for the same
			 // activity, with both flags true.
			 AdsManager.shareAdsManager().configInterstitials(activity, true, true);
			
		}

		@Override
		public void onInterstitialLoaded(Ad4KidsInterstitial interstitial)
		{
			// Guards show so it is only called on an interstitial the SDK reports as ready.
			if(interstitial.isReady())
				interstitial.show();
		}

		@Override
		public void onInterstitialShown(Ad4KidsInterstitial interstitial)
		{
			
		}
	}
}

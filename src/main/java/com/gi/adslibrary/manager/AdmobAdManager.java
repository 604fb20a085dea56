/*
 * Manages a Google Mobile Ads banner and interstitials through a single lazily created instance.
 * setup must run first: it stores the activity and provider and, when all three arguments are
 * non-null, adds a banner AdView keyed by the provider's publisher ID to the given layout;
 * otherwise it throws ConfigAdsException. showBanner removes the library's temporary view through
 * AdsManager and requests a banner ad. showInterstitial creates a new InterstitialAd on every
 * call. Once that ad loads, it is either shown immediately or kept in the inherited
 * cachedInterstitial, depending on the inherited isCacheActivated flag.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAdManager extends CachingAdManager
{
	public static final String CONFIG_TAG = "admob";
	/**
	 * Evaluates to "interstitial_admob", a separate key from the banner tag.
	 */
	public static final String INTERSTITIAL_CONFIG_TAG = "interstitial_" + AdmobAdManager.CONFIG_TAG;

	private static AdmobAdManager thisManager = null;
	private static final String TAG = AdmobAdManager.class.getSimpleName();

	private PublicityData provider = null;
	
	// Context info
	private Activity activity = null;
	
	//Admob ad
	private AdView adView = null;
	
	public static AdmobAdManager getInstance()
	{
		if (thisManager == null)
			thisManager = new AdmobAdManager();
		
		return(thisManager);
	}

	@Override
	public String getConfigTag() 
	{
		return(AdmobAdManager.CONFIG_TAG);
	}
	
	public String getInterstitialConfigTag()
	{
		return(AdmobAdManager.INTERSTITIAL_CONFIG_TAG);
	}
	
	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData adsProvider, ViewGroup layoutAdsGroup, long timerDelay)
	{
		return(null);
	}

	@Override
	public void setup(PublicityData adsProvider, Activity activity, ViewGroup layoutAdsGroup)throws ConfigAdsException
	{
		// The activity and provider are stored even when the check below throws, and adView keeps
		// any earlier value in that case.
		this.activity = activity;
		this.provider = adsProvider;
		if(adsProvider != null && activity != null && layoutAdsGroup != null)
		{
			adView = new AdView(activity);
			adView.setAdUnitId(adsProvider.getPublisherID());
			// Fixed banner size, with the ad unit ID taken from the publisher ID.
			adView.setAdSize(AdSize.BANNER);
			layoutAdsGroup.addView(adView);
		}
		else
		{
			throw(new ConfigAdsException());
		}
	}

	@Override
	public void showBanner()throws ConfigAdsException
	{
		// adView is non-null only after a successful setup, so calling this first throws.
		if(this.adView != null)
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			// The temporary view is removed before the request, so it no longer occupies the
			// layout while the banner loads.
			AdsManager.shareAdsManager().removeTemporaryView();
			adView.loadAd(adRequest);
		}
		else
		{
			throw(new ConfigAdsException());
		}
	}

	@Override
	public void showInterstitial(boolean isCacheActivated) throws ConfigAdsException
	{
		if(this.activity != null && this.provider != null)
		{
			// Declared final so the anonymous listener can reach this particular ad object.
			final InterstitialAd interstitialAdmob = new InterstitialAd(this.activity);
			interstitialAdmob.setAdUnitId(provider.getPublisherID());
			interstitialAdmob.loadAd(new AdRequest.Builder().build());
			interstitialAdmob.setAdListener(new AdListener()
			{
				@Override
			    public void onAdLoaded() 
				{
					super.onAdLoaded();
					// Reads the instance field isCacheActivated rather than the method parameter,
					// so caching follows the inherited state.
					if(!AdmobAdManager.this.isCacheActivated)
					{
						if(interstitialAdmob.isLoaded())
						{
							interstitialAdmob.show();
						}
					}
					else
					{
						// When caching, the loaded ad is kept for later display instead of being
						// shown; a later load overwrites it.
						AdmobAdManager.this.cachedInterstitial = interstitialAdmob; 
					}
			    }

		        @Override
				public void onAdFailedToLoad(int errorCode)
				{
					// A failure only reaches the superclass; nothing is retried or reported here.
					super.onAdFailedToLoad(errorCode);
				}

			});
		}
		else
		{
			throw(new ConfigAdsException());
		}
	}
}

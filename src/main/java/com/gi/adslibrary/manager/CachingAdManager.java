package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of the ads managers: an interstitial is shown as soon as it loads, or, while caching is
 * on, kept in cachedInterstitial until showCachedInterstitial.
 */
public abstract class CachingAdManager
{
	/**
	 * Read by the managers when an interstitial finishes loading.
	 */
	protected boolean isCacheActivated = false;

	protected InterstitialAd cachedInterstitial = null;

	public abstract String getConfigTag();

	public abstract ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData adsProvider, ViewGroup layoutAdsGroup, long timerDelay);

	public abstract void setup(PublicityData adsProvider, Activity activity, ViewGroup layoutAdsGroup) throws ConfigAdsException;

	public abstract void showBanner() throws ConfigAdsException;

	public abstract void showInterstitial(boolean isCacheActivated) throws ConfigAdsException;

	/**
	 * Asks for an interstitial that is shown once it loads.
	 */
	public void showInterstitial() throws ConfigAdsException
	{
		this.isCacheActivated = false;
		this.showInterstitial(false);
	}

	/**
	 * Asks for an interstitial that is kept until showCachedInterstitial.
	 */
	public void cacheInterstitial() throws ConfigAdsException
	{
		this.cleanCachedInterstitial();
		this.isCacheActivated = true;
		this.showInterstitial(true);
	}

	/**
	 * Shows the cached interstitial, if one has loaded, and forgets it.
	 */
	public void showCachedInterstitial() throws ConfigAdsException
	{
		if(this.isCacheActivated && this.cachedInterstitial != null && this.cachedInterstitial.isLoaded())
		{
			this.cachedInterstitial.show();
			this.cleanCachedInterstitial();
		}
	}

	public void cleanCachedInterstitial()
	{
		this.cachedInterstitial = null;
	}
}

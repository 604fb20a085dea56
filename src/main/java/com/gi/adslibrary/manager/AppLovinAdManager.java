/*
 * Fills the AppLovin provider slot in the CachingAdManager family, through a single lazily created
 * instance. getConfigTag returns "applovin" so the provider can be matched in configuration. setup
 * records the provider, activity and layout, and throws ConfigAdsException if any of them is null.
 * showInterstitial logs the request, and getDelayedTask returns null.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;

/*
 * AppLovin Ad manager class
 */

public class AppLovinAdManager extends CachingAdManager
{
	public static final String CONFIG_TAG = "applovin";
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static AppLovinAdManager thisManager = null;
	private static final String TAG = AppLovinAdManager.class.getSimpleName();

	private PublicityData provider = null;
	
	// Context info
	private Activity activity = null;
	
	// this ads elements
	private ViewGroup layoutAdsGroup = null;
	
	public static AppLovinAdManager getInstance()
	{
		if (thisManager == null)
			thisManager = new AppLovinAdManager();
		
		return(thisManager);
	}

	@Override
	public String getConfigTag() 
	{
		return(AppLovinAdManager.CONFIG_TAG);
	}

	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData adsProvider, ViewGroup layoutAdsGroup, long timerDelay)
	{
		// Returns no delayed task for this provider.
		return(null);
	}
	
	@Override
	public void setup(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup)throws ConfigAdsException
	{
		// Assigned before the null check, so a rejected call still replaces earlier values.
		this.provider = provider;
		this.activity = activity;
		this.layoutAdsGroup = layoutAdsGroup;
		
		if(activity==null||provider==null||layoutAdsGroup==null)
		{
			Log.e(TAG,"Interstitial error");
			throw new ConfigAdsException();
		}
	}
	
	@Override
	public void showBanner()throws ConfigAdsException
	{
		
	}

	@Override
	public void showInterstitial(boolean isCacheActivated)throws ConfigAdsException
	{
		Log.e(TAG,"Interstitial AppLovin");
		if(activity!=null)
		{
		}
	}
}

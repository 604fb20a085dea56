package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.mediation.BasicMediationEvent;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.gi.adslibrary.util.SystemUtility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton manager for AdMob mediation. It holds one banner view, the current interstitial, and
 * the custom events whose views need cleaning after a later load.
 */
public class AdmobMediationAdManager extends CachingAdManager
{
	public static final String CONFIG_TAG = "admobmediation";

	private static final String TAG_MEDIATION_INTERSTITIAL = "interstitial";
	private static final String TAG_MEDIATION_BANNER = "banner";
	private static final String TAG_MEDIATION_FULL_BANNER = "fullBanner";
	private static final String TAG_MEDIATION_LEADERBOARD = "leaderboard";

	/**
	 * Screens wider than this use the fullBanner unit. For example, a width of 800 picks
	 * fullBanner, while exactly 720 still picks banner.
	 */
	private static final int MIN_WIDTH_FULL_BANNER = 720;
	private static final int MIN_WIDTH_LEADERBOARD = 1280;

	private static final boolean DEBUG = false;
	public static final String TAG = AdmobMediationAdManager.class.getSimpleName();

	/**
	 * Fixed id used to find and remove the interstitial view later. It must not collide with other
	 * view ids in that group.
	 */
	public static final int ID_VIEW_INTERSTITAL = 20130701;
	
	//Context info
	private Activity context = null;
		
	//Mediation provider instance
	private PublicityData mediationProvider = null;
	
	//List of cleanable events
	private List<BasicMediationEvent> cleanableEvents;
	
	//Admob ad
	private AdView adView = null;
	private InterstitialAd interstitial = null;
	
	private AdListener mediationListener = null;
		
	private static AdmobMediationAdManager thisManager = null;
	
	//this type of Ad
	private int adController;

	//Layout where the ads are inserted
	private ViewGroup adsLayoutGroup = null;
	private ViewGroup layoutInterstitialGroup = null;

	private AdmobMediationAdManager()
	{
		//insert arguments if needed (such as admob banner IDs if we don't check in XML)
	}

	/**
	 * Two-pass cleanup. An event is first only marked, then cleaned on a later call. An event
	 * added once survives the first onAdLoaded and gets cleanAds on the second. Events whose
	 * cleanAds returns false are kept for another try, and null entries are dropped.
	 */
	private void cleanAllEvents()
	{
		if(this.cleanableEvents != null && this.cleanableEvents.size() > 0)
		{
			List<BasicMediationEvent> currentCleanableEvents = new ArrayList<BasicMediationEvent>();
			
			//Iterate all the cleanable events
			BasicMediationEvent mediationEvent = null;
			Iterator<BasicMediationEvent> systemEventIterator = this.cleanableEvents.iterator();
			while (systemEventIterator.hasNext()) 
			{
				mediationEvent = systemEventIterator.next();
				if(mediationEvent != null)
				{
					if(!mediationEvent.isReadyToClean())
					{
						mediationEvent.setReadyToClean(true);
						currentCleanableEvents.add(mediationEvent);
					}
					else if(!mediationEvent.cleanAds())
					{
						currentCleanableEvents.add(mediationEvent);
					}
				}
			}
			
			// The list is rebuilt from the survivors rather than changed while it is being
			// iterated.
			this.cleanableEvents.clear();
			this.cleanableEvents.addAll(currentCleanableEvents);
		}
	}

	//Method that allows add view cleanable events
	public void addCleanableEvent(BasicMediationEvent mediationEvent)
	{
		// The list is created lazily, and null events are ignored.
		if(this.cleanableEvents == null)
		{
			this.cleanableEvents = new ArrayList<BasicMediationEvent>();
		}
		
		if(mediationEvent != null)
		{
			Log.d(TAG, "Anotado evento para la limpieza");
			this.cleanableEvents.add(mediationEvent);
		}
	}	

	// This method adds the retrieved custom event ad view to the interstitial layout group
	public void addViewInterstitial(View mediationView)
	{
		// Does nothing if the interstitial group was never given. The three-argument setup passes
		// null for it.
		if(mediationView != null && this.layoutInterstitialGroup != null)
		{
			//If it's been previously associates we need to clean the view first
			this.cleanViewInterstitial();
			
			//We assign an ID in order to be able to find it if necessary
			mediationView.setId(AdmobMediationAdManager.ID_VIEW_INTERSTITAL);
			
			//Add the view to the interstitial group on top of any other views already there
			this.layoutInterstitialGroup.addView(mediationView);
		}
	}	
	
	//In case of failure we need to clean the associated visual view to the Activity
	protected void cleanViewInterstitial()
	{
		if(this.adsLayoutGroup != null && this.layoutInterstitialGroup != null)
		{
			//Find a view in the view hierarchy with the ID_VIEW_INTERSTITAL
			View mediationView = this.layoutInterstitialGroup.findViewById(AdmobMediationAdManager.ID_VIEW_INTERSTITAL);
			if(mediationView != null)
			{
				//Finally we remove the view
				this.layoutInterstitialGroup.removeView(mediationView);
			}		
		}
	}
	
	/**
	 * The size is fixed at SMART_BANNER whatever the activity is. getAdUnit therefore chooses
	 * between fullBanner and banner by screen width.
	 */
	private AdSize getCorrectAdSize(Activity activity)
	{
		AdSize adSize = AdSize.SMART_BANNER;
		
		return(adSize);
	}
	
	//before set up and after set up
	private String getAdUnit(Activity activity, PublicityData adsProvider, AdSize adSize)
	{
		String adUnit = null;
		
		if(adsProvider != null)
		{
			Map<String, String> adsProviderParameters = adsProvider.getParameters();

			if(adsProviderParameters != null)
			{
				if(adSize == null)
				{
					adUnit = adsProviderParameters.get(AdmobMediationAdManager.TAG_MEDIATION_INTERSTITIAL);
				}
				else if(adSize == AdSize.LEADERBOARD)
				{
					adUnit = adsProviderParameters.get(AdmobMediationAdManager.TAG_MEDIATION_LEADERBOARD);
				}
				else if(SystemUtility.getWidthScreen(activity) > AdmobMediationAdManager.MIN_WIDTH_FULL_BANNER)
				{
					adUnit = adsProviderParameters.get(AdmobMediationAdManager.TAG_MEDIATION_FULL_BANNER);
				}
				else
				{
					adUnit = adsProviderParameters.get(AdmobMediationAdManager.TAG_MEDIATION_BANNER);
				}
			}
		}
		
		Log.d(TAG, "AdUnit: " + adUnit);
		return(adUnit);
	}

	//Method used to intialize on run time the ad for mediation purpose, it could be calculated in the onCreate
	// or in an onConfigurationChanged if we overwrite it
	public void configMediationAd(Activity activity, PublicityData adsProvider) throws ConfigAdsException 
	{
		if(activity == null || adsProvider == null)
		{
			throw(new ConfigAdsException());
		}

		//We just get the ad size based on the context (this could improve the fetch based on screen calculator)
		AdSize adSize = this.getCorrectAdSize(activity);
		// A null unit makes the setup fail rather than leave a banner with no unit.
		String adUnit = this.getAdUnit(activity, adsProvider, adSize);
		
		//this should not happen
		if(adUnit == null || adSize == null)
		{
			throw(new ConfigAdsException());
		}
		
		//We create the ad view with the correct size and adunit
		// depending on the device
		
		this.adView = new AdView(activity);
		this.adView.setAdSize(adSize);
		this.adView.setAdUnitId(adUnit);
		this.adView.setAdListener(this.getMediationListener(false));
		
		// Without a layout group the view is still created and given a listener, but it is never
		// attached.
		if(this.adsLayoutGroup != null)
		{
			LinearLayout.LayoutParams adViewLayout = new LinearLayout.LayoutParams(adSize.getWidthInPixels(activity), adSize.getHeightInPixels(activity));
	    	adViewLayout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			this.adView.setLayoutParams(adViewLayout);
			RelativeLayout.LayoutParams adViewLayout_relative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	adViewLayout_relative.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	adViewLayout_relative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	int childCount = this.adsLayoutGroup.getChildCount();
	    	
	    	this.adsLayoutGroup.addView(this.adView,adViewLayout);
			
		}
	}

	public ViewGroup getAdsLayoutGroup()
	{
		return(this.adsLayoutGroup);
	}
	
	@Override
	public String getConfigTag() 
	{
		return(AdmobMediationAdManager.CONFIG_TAG);
	}

	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData adsProvider, ViewGroup layoutAdsGroup, long timerDelay)
	{
		return(null);
	}

	public static AdmobMediationAdManager getInstance()
	{
		if (thisManager == null)
		{
			thisManager = new AdmobMediationAdManager();
		}
		
		return(thisManager);
	}

	/**
	 * Built once and reused by the banner and by every interstitial. Later calls return the same
	 * listener, whatever flag they pass.
	 */
	public AdListener getMediationListener(final boolean isCacheActivated)
	{
		if(this.mediationListener == null)
		{
			this.mediationListener = new AdListener()
			{
				@Override
				public void onAdClosed() 
				{
					super.onAdClosed();
					Log.d(AdmobMediationAdManager.TAG, "ADMOB MEDIATION -> Se llama al onAdClosed");
					// Unity gets messages only when an observer object name is set.
					if(!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
					{
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDismissed","Interstitial dismissed");
					}
				}
	
				@Override
				public void onAdLoaded() 
				{
					super.onAdLoaded();
					Log.d(AdmobMediationAdManager.TAG, "ADMOB MEDIATION -> Se llama al onAdLoaded. isCacheActivated: " + AdmobMediationAdManager.this.isCacheActivated);
					
					// Each successful load advances the pending cleanable events by one pass.
					AdmobMediationAdManager.this.cleanAllEvents();
					
					//Tiene que mostrarse por pantalla
					if(!AdmobMediationAdManager.this.isCacheActivated)
					{
						if(AdmobMediationAdManager.this.interstitial != null)
						{
							if(AdmobMediationAdManager.this.interstitial.isLoaded())
							{
								AdmobMediationAdManager.this.interstitial.show();
							}
						}
					}
					//O se cachea o se mete en el banner del layout
					else if(AdmobMediationAdManager.this.interstitial != null)
					{
						AdmobMediationAdManager.this.cachedInterstitial = AdmobMediationAdManager.this.interstitial; 
					}
					
					//We push in any case the banner and the sdk admob view, so that the admob decides if it's
					// showed or not based on its decision behavior, if mediation OK THEN just show mediation
					// else show admob or previously defined backup; 
					if(AdmobMediationAdManager.this.adView != null)
					{
						// Brings the banner above other children of its group, whichever ad type
						// loaded.
						AdmobMediationAdManager.this.adView.bringToFront();
					}

				}
				
				@Override
				public void onAdOpened() 
				{
					super.onAdOpened();
					Log.d(AdmobMediationAdManager.TAG, "ADMOB MEDIATION -> Se llama al onAdOpened");

					if(!AdsManager.GAME_OBJECT_OBSERVER.equals(""))
					{
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDisplayed", "Interstitial displayed");
					}
				}
			};
		}
		
		return(this.mediationListener);
	}

	@Override
	public void setup(PublicityData mediationProvider, Activity context, ViewGroup adsLayoutGroup)throws ConfigAdsException
	{
		// No interstitial view group, so addViewInterstitial does nothing after this setup.
		this.setup(mediationProvider, context, adsLayoutGroup, null);
	}

	public void setup(PublicityData mediationProvider, Activity context, ViewGroup adsLayoutGroup, ViewGroup layoutInterstitialGroup)throws ConfigAdsException
	{
		// Only the provider and context are required. The layout groups may be null.
		if(mediationProvider==null||context==null)
		{
			throw(new ConfigAdsException());
		} 
		
		// Context info
		this.mediationProvider = mediationProvider; 
		this.context = context;
			

		//Ads where to insert the view
		this.adsLayoutGroup = adsLayoutGroup;
		this.layoutInterstitialGroup = layoutInterstitialGroup;
		
		this.configMediationAd(context, mediationProvider);
	}

	@Override
	public void showBanner()throws ConfigAdsException
	{
		try
		{
			if(this.adView == null)
			{
				throw(new ConfigAdsException());
			}
			// Every failure here, including the null check above, reaches the caller as
			// ConfigAdsException.
			AdRequest adRequest = new AdRequest.Builder().build();
			AdsManager.shareAdsManager().removeTemporaryView();
			adView.loadAd(adRequest);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw(new ConfigAdsException());
		}
	}

	@Override
	public void showInterstitial(boolean isCacheActivated) throws ConfigAdsException
	{
		if(this.context != null && this.mediationProvider != null)
		{
			//We get the ad unit for the current context of use
			String adUnit = this.getAdUnit(this.context, this.mediationProvider, null);
			
			//this should not happen
			if(adUnit == null)
			{
				throw(new ConfigAdsException());
			}
	
			//Since we use interstitial we need to create a differente instance for interstial mediation calls
			this.interstitial = new InterstitialAd(this.context);
			this.interstitial.setAdUnitId(adUnit);
			this.interstitial.setAdListener(this.getMediationListener(isCacheActivated));
			AdRequest adRequest = new AdRequest.Builder().build();
			this.interstitial.loadAd(adRequest);
		}
		else
		{
			throw(new ConfigAdsException());
		}
	}

}

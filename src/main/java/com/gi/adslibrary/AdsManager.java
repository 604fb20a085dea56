package com.gi.adslibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.data.banner.DefaultBannerConfig;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.manager.AdmobAdManager;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.manager.ChartBoostAdManager;
import com.gi.adslibrary.manager.SmaatoAdManager;
import com.gi.adslibrary.parser.AdsParser;
import com.gi.adslibrary.util.InternetConnection;
import com.gi.remoteconfig.parser.ConfigParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One shared instance holds the most recent Activity, layouts and provider. Every configAds or
 * configInterstitials call replaces them.
 */
public class AdsManager {
	/**
	 * Mark the Results of the InterstitialPublicity.
	 */
	public static final int RESULT_INTERSTITIAL = 0;
	/**
	 * Mark the default Result for no publicity
	 */
	public static final int RESULT_NOTHING = -1;
	/**
	 * Mark the Result for the friend collection
	 */
	public static final int RESULT_FRIEND_COLLECTION = 1337;
	public static final String FRIEND_COLLECTION = "friend_collection";
	/**
	 * This tag is used to set the time between each try to show an ad.
	 */
	public static final String RETRYTIME = "retry_time";
	/**
	 * This is the default retry time between each try to fill an ad. The value
	 * is in milliseconds.
	 */
	public static final int DEFAULT_RETRYTIME = 60 * 1000;
	/**
	 * Game object set by the observer methods.
	 */
	public static String GAME_OBJECT_OBSERVER = "";
	
	private final static String TAG = AdsManager.class.getSimpleName();

	/** Where the ads configs are served from; a setting that apps and tests may point elsewhere. */
	public static String S3_ADSLIBRARY_BUCKET = "https://ads.example/Android/config_";

	protected Activity context;

	/**
	 * ArrayList that contains the adViews, they are removed from layoutAdsGroup after the setup.
	 */
	ArrayList<View> adsViewList;

	public ViewGroup layoutAdsGroup;
	protected ViewGroup layoutInterstitialGroup;
	
	public PublicityData provider;

	protected static AdsManager adsManager;

	private View temporaryView;
	
	private boolean showTemporary = true;

	/**
	 * Prevent the direct instantiation
	 */
	protected AdsManager() {
	}

	/**
	 * Remove the ads from screen
	 * 
	 * @param activity
	 */
	public static void removeAds(Activity activity) {
		if (activity != null) {
			removeAds(activity,
					activity.getResources().getIdentifier("layoutAdsGroup",
							"id", activity.getPackageName()));
		}
	}

	/**
	 * Remove the ads from screen
	 * 
	 * @param activity
	 */
	public static void removeAds(Activity activity, final int layoutId) {
		// No null check here; the one-argument overload supplies it. An unknown layoutId finds no
		// view, so nothing changes.
		final Activity context = activity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					ViewGroup layoutAdsGroup = (ViewGroup) context
							.findViewById(layoutId);
					if (layoutAdsGroup != null) {
						layoutAdsGroup.removeAllViews();
						layoutAdsGroup.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Method to load ads using the provider name of the publicityData object.
	 * 
	 * @param adViewList
	 *            list of the ad views.
	 * @param publicity
	 *            provider settings.
	 * @throws ConfigAdsException
	 */
	private void setupProvider(ArrayList<View> adViewList,
			PublicityData publicity) throws ConfigAdsException {
		// A null publisher or name does nothing. An unmatched name that no subclass claims falls
		// back to getBannerPublisherByCountryIsoCode(true) and recurses, unless that result is
		// the unmatched publisher itself.
		if (publicity != null && publicity.getName() != null) {
			String providerName = publicity.getName().toLowerCase();
			
			// The name is lowercased and then compared ignoring case, so the config's letter case
			// never matters.
			if (providerName.equalsIgnoreCase(AdmobAdManager.getInstance()
					.getConfigTag())) {

				AdmobAdManager.getInstance().setup(publicity, context,
						layoutAdsGroup);
				AdmobAdManager.getInstance().showBanner();
			} else if (providerName
					.equalsIgnoreCase(SmaatoAdManager.getInstance()
							.getConfigTag())) {
				Log.d(TAG, "Publicidad seleccionada Smaato");
				SmaatoAdManager.getInstance().setup(publicity, context,
						layoutAdsGroup);
				SmaatoAdManager.getInstance().showBanner();
			} else if (providerName
					.equalsIgnoreCase(AdmobMediationAdManager.getInstance()
							.getConfigTag())) {
				// This is the only banner manager that also receives the interstitial group.
				AdmobMediationAdManager.getInstance().setup(publicity, context,
						layoutAdsGroup, layoutInterstitialGroup);
				AdmobMediationAdManager.getInstance().showBanner();
			} else if (providerName
					.equalsIgnoreCase(ChartBoostAdManager.getInstance()
							.getConfigTag())) {
				Log.d(TAG, "Publicidad seleccionada Youmi");
				ChartBoostAdManager.getInstance().setup(publicity, context,
						layoutAdsGroup);

			} else if (hasAnotherProviders(publicity)) {

			}
			
			else {
				//FINALMENTE ADWHIRL
				Log.d(TAG, "Publicidad seleccionada AdWhirl");
				PublicityData defaultAdwhirSettings = AdsParser
						.shareAdsParser()
						.getBannerPublisherByCountryIsoCode(true);
				if (defaultAdwhirSettings != publicity) {
					setupProvider(adViewList, defaultAdwhirSettings);
				}
			}
		}
	}

	/**
	 * Creates the instance on first call without any locking.
	 */
	public static AdsManager shareAdsManager() {
		if (adsManager == null) {
			adsManager = new AdsManager();
		}

		return adsManager;
	}

	private void showInterstitial(Activity activity, PublicityData pdata,
			boolean show) {
		if (pdata != null) {
			this.provider = pdata;
			try {
				// A null name throws and is swallowed. Names that match no manager still replace
				// provider but show nothing.
				String providerName = pdata.getName().toLowerCase();

				if (providerName.equalsIgnoreCase(AdmobAdManager
						.getInstance().getInterstitialConfigTag())) {
					Log.d(TAG, "Publicidad seleccionada AdMobInterstitial");
					AdmobAdManager.getInstance().setup(pdata, activity,
							layoutAdsGroup);
					if (show) {
						AdmobAdManager.getInstance().showInterstitial();
					} else {
						AdmobAdManager.getInstance().cacheInterstitial();
					}
				} else if (providerName
						.equalsIgnoreCase(AdmobMediationAdManager.getInstance()
								.getConfigTag())
						&& pdata.hasInterstitial()) {
					Log.d(TAG,
							"Publicidad seleccionada AdmobMediation con Interstitial");
					AdmobMediationAdManager.getInstance().setup(pdata, activity,
							layoutAdsGroup, layoutInterstitialGroup);

					if (show) {
						AdmobMediationAdManager.getInstance()
								.showInterstitial();
					} else {
						AdmobMediationAdManager.getInstance()
								.cacheInterstitial();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void addTemporaryView(){
		if (temporaryView!=null && layoutAdsGroup!=null) {
			if (showTemporary) {
				try {
					layoutAdsGroup.addView(temporaryView);
					layoutAdsGroup.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Start the Ad Services in the given layout.
	 * 
	 * @param activity
	 */
	public void configAds(Activity activity, View adsLayout, boolean showAd) {
		configAds(activity, adsLayout, showAd, null);
	}

	/**
	 * Start the Ad Services in the given layout.
	 * 
	 * @param activity
	 */
	public void configAds(Activity activity, View adsLayout, boolean showAd,
			DefaultBannerConfig defaultBannerConfig) {
		try {
			context = activity;

			layoutAdsGroup = (ViewGroup) adsLayout;

			adsViewList = new ArrayList<View>();
			// Runs before provider setup. The temporary banner is added later through a post, not
			// during this call.
			configDefaultBanner(activity, defaultBannerConfig);

			if (showAd && InternetConnection.checkConnection(context)) {
				PublicityData publicity = AdsParser.shareAdsParser()
						.getBannerPublisherByCountryIsoCode(false);

				// If the retry also throws, the outer catch clears and hides the whole ads layout.
				try {
					setupProvider(adsViewList, publicity);
				} catch (Exception e) {
					Log.e(TAG, "Error initializing ads, insert default");
					// Adwhirl
					Log.d(TAG, "Error -> Publicidad seleccionada AdWhirl");
					PublicityData defaultAdwhirSettings = AdsParser
							.shareAdsParser()
							.getBannerPublisherByCountryIsoCode(true);
					setupProvider(adsViewList, defaultAdwhirSettings);
				}

				// Remove the collected ad views from layoutAdsGroup
				if (layoutAdsGroup != null) {
					if (adsViewList.size() > 0) {
						for (View adView : adsViewList) {
							layoutAdsGroup.removeView(adView);
						}
					}
				}
			} else {
				// Reached when showAd is false or there is no connection. The layout is emptied
				// and hidden rather than left with stale ads.
				Log.e(TAG, "Ads disabled");
				if (layoutAdsGroup != null) {
					layoutAdsGroup.removeAllViews();
					layoutAdsGroup.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error initializing ads");
			ViewGroup viewGroup = ((ViewGroup) adsLayout);
			if (viewGroup != null) {
				viewGroup.removeAllViews();
				viewGroup.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Default placement is bottom and horizontally centred.
	 */
	public void configAds(final Activity pContext, final boolean showAds) {
		configAds(pContext, showAds, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
	}

	public void configAds(final Activity pContext, final boolean showAds,
			final int gravity) {
		if (pContext != null) {
			pContext.runOnUiThread(new Runnable() {
				public void run() {
					Resources resources = pContext.getResources();
					String packageName = pContext.getPackageName();

					ViewGroup layoutAdsContainer = null;
					try {
						ViewGroup rootGroup = (ViewGroup) pContext
								.getWindow()
								.getDecorView()
								.findViewById(android.R.id.content)
								.getRootView();
						layoutAdsContainer = (ViewGroup) rootGroup
								.findViewById(resources.getIdentifier(
										"layoutAdsGroup", "id", packageName));
						// Only a freshly inflated container gets the gravity argument. An existing
						// "layoutAdsGroup" keeps whatever gravity it already had. The window root
						// is cast to FrameLayout to attach the container.
						if (layoutAdsContainer == null) {
							ViewGroup adsContainerRoot = (ViewGroup) pContext
									.getLayoutInflater()
									.inflate(
											resources.getIdentifier(
													"ads_container", "layout",
													packageName), null);
							layoutAdsContainer = (ViewGroup) adsContainerRoot
									.findViewById(resources.getIdentifier(
											"layoutAdsGroup", "id", packageName));
							((LinearLayout) layoutAdsContainer).setGravity(gravity);
							((LinearLayout) layoutAdsContainer).setHorizontalGravity(Gravity.CENTER);

							((FrameLayout) rootGroup)
									.addView(adsContainerRoot);
							adsContainerRoot.bringToFront();
							adsContainerRoot.requestLayout();
							adsContainerRoot.invalidate();
						}
						// Clears earlier ads so repeated calls do not stack banners. configAds may
						// hide the container again if ads are disabled.
						layoutAdsContainer.removeAllViews();
						layoutAdsContainer.setVisibility(View.VISIBLE);
						configAds(pContext, layoutAdsContainer, showAds);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}
	public void configDefaultBanner(Activity activity,
			DefaultBannerConfig defaultBannerConfig) {
		if (defaultBannerConfig!=null) {
			// Precondition: layoutAdsGroup is non-null. configAds assigns it before calling this.
			layoutAdsGroup.setVisibility(View.VISIBLE);
			temporaryView = defaultBannerConfig.getBanner(activity);
			
			// The temporary banner is added later through a post on the layout
			layoutAdsGroup.post(new Runnable() {
				@Override
				public void run() {
					// showTemporary is read when the post runs, so calling removeTemporaryView
					// first prevents the add. Nothing sets the flag back to true, so after one
					// removal this instance never shows a temporary view again.
					if (showTemporary) {
						addTemporaryView();
					}
				}
			});
			
		}
	}

	/**
	 * This method is called to show an Interstitial
	 * 
	 * @param activity
	 */
	public Integer configInterstitials(Activity activity, boolean isShowAds) {
		return configInterstitials(activity, isShowAds, true);
	}

	public Integer configInterstitials(Activity activity, boolean isShowAds,
			boolean show) {
		return configInterstitials(activity, isShowAds, show, null);
	}

	public Integer configInterstitials(Activity pActivity,
			boolean isShowAds, boolean show,
			ViewGroup pInterstitialGroup) {
		// Returns -1 when offline, disabled, on error or with no publisher. It returns the
		// publisher id unchanged when that id is -1 or 1337, and shows nothing. Any other id is
		// shown or cached and the method returns 0. For example, id 1337 returns 1337, and id 5
		// returns 0.
		Integer result = RESULT_NOTHING;
		context = pActivity;
		// Overwritten on every call. The shorter overloads pass null.
		this.layoutInterstitialGroup = pInterstitialGroup;

		if (isShowAds && InternetConnection.checkConnection(context)) {
			try {
				PublicityData publicityData = AdsParser.shareAdsParser()
						.getInterstitialPublisherByCountryIsoCode(false);

				if (publicityData != null) {
					result = Integer.valueOf(publicityData.getId());
					// The Integer is unboxed against the int constants, so this compares values,
					// not references.
					if (result != RESULT_NOTHING
							&& result != RESULT_FRIEND_COLLECTION) {
						showInterstitial(pActivity, publicityData, show);
						result = RESULT_INTERSTITIAL;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "Error showing interstitial");

				result = RESULT_NOTHING;
			}
		}
		Log.e(TAG, "Interstitial " + result);
		return result;
	}

	public void configInterstitials(final Activity pActivity) {
		if (pActivity != null) {
			pActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Posted to the UI thread, and the result code is discarded.
					AdsManager.this.configInterstitials(pActivity, true);
				}
			});
		}
	}
	public Integer configInterstitialsObserver(Activity activity, boolean isShowAds,
			boolean show, String gameObject) {
		// Static and never cleared. Non-observer calls leave the previous value in place.
		GAME_OBJECT_OBSERVER = gameObject;
		return configInterstitials(activity, isShowAds,
				show, null);
	}

	public void configInterstitialsObserver(Activity pActivity, String gameObject){
		GAME_OBJECT_OBSERVER = gameObject;
		configInterstitials(pActivity);
	}

	/**
	 * @return the provider
	 */
	public PublicityData getProvider() {
		return provider;
	}

	/**
	 * Base version always returns false, so every unmatched name takes the fallback branch.
	 */
	protected boolean hasAnotherProviders(PublicityData publicity)
			throws ConfigAdsException {
		boolean hasAnotherProvider = false;
		
		return hasAnotherProvider;
	}

	/**
	 * Carga el config de ads. Puede indicarse si es amazon o no
	 * @param pContext
	 * @param pIsAmazon
	 */
	public void loadConfig(final Activity pContext, final boolean pIsAmazon) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// Runs on an AsyncTask background thread. Reads the version directly from
					// R.string.adsversion, unlike the lookup by name in AdsLibBinding.
					String urlConfig = S3_ADSLIBRARY_BUCKET+pContext.getPackageName();

					if (pIsAmazon) {
						urlConfig += "_amazon.json"+"?version="+pContext.getResources().getString(R.string.adsversion);
					}else {
						urlConfig += ".json"+"?version="+pContext.getResources().getString(R.string.adsversion);
					}
					Log.i(TAG,"AdsLib Version "+pContext.getResources().getString(R.string.adsversion));
					JSONObject json = ConfigParser.shareConfigParser()
							.loadConfigParserRequest(urlConfig);

					// A missing "ads" key throws JSONException, which is caught, and the parser
					// state is left unchanged.
					JSONObject ads = json.getJSONObject("ads");
					AdsParser.shareAdsParser().loadAdsParser(ads);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			};
		}.execute();
	}

	/**
	 * Removes the temporary view from the layout via a post
	 * @see #configDefaultBanner
	 */
	public void removeTemporaryView(){
		Log.d(TAG,"Removing Temporary View");
		// Cleared before the null checks, so any pending default-banner post will skip adding even
		// when nothing is removed here.
		showTemporary  = false;
		if (temporaryView!=null && layoutAdsGroup!=null) {
				try {
					layoutAdsGroup.post(new Runnable() {
						
						@Override
						public void run() {
							// Runs later on the UI thread and reads the temporaryView field at
							// that time.
							layoutAdsGroup.removeView(temporaryView);
							Log.d(TAG,"Removed Temporary View");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	/**
	 * This method shows the cached interstitial if there is one
	 */
	public void showCachedInterstitial() {
		// The manager is chosen from the current config, not from whichever manager earlier cached
		// an interstitial.
		PublicityData publicityData = AdsParser.shareAdsParser()
				.getInterstitialPublisherByCountryIsoCode(false);
		if (publicityData != null) {
			this.provider = publicityData;
			try {
				String providerName = publicityData.getName().toLowerCase();

				if (providerName.equalsIgnoreCase(AdmobAdManager
						.getInstance().getInterstitialConfigTag())) {
					Log.d(TAG,
							"Publicidad seleccionada AdMobInterstitial Cacheada");
					AdmobAdManager.getInstance()
							.showCachedInterstitial();
				} else if (providerName
						.equalsIgnoreCase(AdmobMediationAdManager
								.getInstance().getConfigTag())
						&& publicityData.hasInterstitial()) {
					Log.d(TAG,
							"Publicidad seleccionada AdmobMediation con Interstitial Cacheada");
					AdmobMediationAdManager.getInstance()
							.showCachedInterstitial();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method shows the cached interstitial if there is one
	 */
	public void showCachedInterstitialObserver(String gameObject) {
		GAME_OBJECT_OBSERVER = gameObject;
		PublicityData publicityData = AdsParser.shareAdsParser()
				.getInterstitialPublisherByCountryIsoCode(false);
		if (publicityData != null) {
			this.provider = publicityData;
			try {
				String providerName = publicityData.getName().toLowerCase();

				if (providerName.equalsIgnoreCase(AdmobAdManager
						.getInstance().getInterstitialConfigTag())) {
					Log.d(TAG,
							"Publicidad seleccionada AdMobInterstitial Cacheada");
					AdmobAdManager.getInstance()
							.showCachedInterstitial();
				} else if (providerName
						.equalsIgnoreCase(AdmobMediationAdManager
								.getInstance().getConfigTag())
						&& publicityData.hasInterstitial()) {
					Log.d(TAG,
							"Publicidad seleccionada AdmobMediation con Interstitial Cacheada");
					AdmobMediationAdManager.getInstance()
							.showCachedInterstitial();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void showDefaultAdProvider() {
		//Mostrar por defecto el adwhirl
		if (layoutAdsGroup!=null) {
			// Everything below is posted, so it runs after the calling method has returned.
			layoutAdsGroup.post(new Runnable() {
				@Override
				public void run() {
					//Limpia el layout de publicidad para añadir una capa de
					//adwhirl
					layoutAdsGroup.removeAllViews();
					Log.d(TAG, "Publicidad seleccionada AdWhirl");
					try {
						PublicityData defaultAdwhirSettings = AdsParser
								.shareAdsParser()
								.getBannerPublisherByCountryIsoCode(true);
						// On failure the layout is cleared and hidden instead of left empty but
						// visible.
						setupProvider(null, defaultAdwhirSettings);
					} catch (Exception e) {
						//Si ha habido un error al crear el adwhirl por defecto, removemos el layout.
						layoutAdsGroup.removeAllViews();
						layoutAdsGroup.setVisibility(View.GONE);
					}
				}
			});
			
		}
	}
	/**
	 * Shows an Adwhirl banner for a certain time and then reverts back to the original
	 * @param time time to show the adwhirl banner in milliseconds
	 */
	public void showDefaultAdProviderForAWhile(final PublicityData revertTo,final long time){
		// The default banner is only posted, so the code below can start before it appears.
		showDefaultAdProvider();
		PublicityData revertToPublisherData = AdsParser
				.shareAdsParser()
				.getBannerPublisherByCountryIsoCode(true);
		Log.d("ADS","ShowForAWhile "+time);
		// time must be positive. The lookup above is the default provider now shown; revertTo is
		// the provider brought back after time.
		if (revertTo!=null && revertToPublisherData!=null && revertToPublisherData.getName()!=null && time>0) {
			try {
				//Revertir a su estado original. 
				revertToPublisherData.getName().toLowerCase();
				if (revertToPublisherData.getName().equalsIgnoreCase(ChartBoostAdManager.getInstance().getConfigTag())) {
					//Chartboost normal
					ChartBoostAdManager.getInstance().getDelayedTask(context,revertTo,layoutAdsGroup,time).execute();
				}
				else{
					showCustomDefaultAdProviderForAWhile(revertToPublisherData, revertTo, time);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Shows a custom default banner for a limited amount of time, implements this method
	 * to define it's behaviour. 
	 * @param time time to show the banner
	 */
	protected void showCustomDefaultAdProviderForAWhile(PublicityData pProvider,PublicityData pRevertTo,long pTime){
		
	}
}

package com.gi.adslibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import com.gi.adslibrary.parser.AdsParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLibBinding {
	/** Where the ads configs are served from; a setting that apps and tests may point elsewhere. */
	public static String S3_ADSLIBRARY_BUCKET = "https://ads.example/Android/config_";
	private static final String TAG = AdsLibBinding.class.getSimpleName();

	@Deprecated
	public static void loadAdsConfig(String jsonConfig) {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(jsonConfig);
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity httpEntity = response.getEntity();
			String jsonString = EntityUtils.toString(httpEntity);
			httpClient.getConnectionManager().shutdown();
			JSONObject genericConfigJSONObject = new JSONObject(jsonString);

			if (genericConfigJSONObject.has("ads")) {
				loadAds(genericConfigJSONObject.getJSONObject("ads").toString());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the URL from the fixed prefix, the package name, "_amazon.json" or ".json", and
	 * "?version=" plus the "adsversion" string resource. For example, package "com.foo" with
	 * isAmazon false and version "3" gives the prefix followed by "com.foo.json?version=3". The
	 * request runs on the calling thread.
	 */
	public static void loadAdsConfig(Activity context, boolean isAmazon) {
		try {
			String packageName = context.getPackageName();
			String urlConfig = S3_ADSLIBRARY_BUCKET+packageName;
			Resources resources = context.getResources();
			// getIdentifier returns 0 when no "adsversion" string exists. getString(0) then
			// throws, the catch-all below takes it, and no request is made.
			int versionId = resources.getIdentifier("adsversion", "string", packageName);
			String version = resources.getString(versionId);
			if (isAmazon) {
				urlConfig +="_amazon.json"+"?version="+version;
			}else {
				urlConfig += ".json"+"?version="+version;
			}
			
			Log.i(TAG,"AdsLib Version "+version);
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(urlConfig);
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity httpEntity = response.getEntity();
			String jsonString = EntityUtils.toString(httpEntity);
			httpClient.getConnectionManager().shutdown();
			JSONObject genericConfigJSONObject = new JSONObject(jsonString);
			// Only the "ads" object is passed on. A config without it is ignored and the parser
			// keeps its previous state.
			if (genericConfigJSONObject.has("ads")) {
				loadAds(genericConfigJSONObject.getJSONObject("ads").toString());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Load the all ads related config. This config json include all ads settings.
	 * @param jsonAdsConfig is the JSON string with the ads config.
	 */
	public static void loadAds(String jsonAdsConfig) {
		// A null string is ignored. Malformed JSON or a parser failure is only printed, so the
		// caller never learns the load failed.
		if (jsonAdsConfig != null) {
			try {
				JSONObject adsConfigJSONObject = new JSONObject(jsonAdsConfig);
				AdsParser.shareAdsParser().loadAdsParser(adsConfigJSONObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts ads serving, creating a top layout.
	 * 
	 * @param activity is used to get the context.
	 */
	public static void startServingAds(Activity activity) {
		AdsManager.shareAdsManager().configAds(activity, true);
	}

	/**
	 * Starts ads serving, creating a top layout with the given gravity.
	 * 
	 * @param activity
	 *            is used to get the context.
	 * @param gravity
	 *            gravity of the ads layout.
	 */
	public static void startServingAds(Activity activity, int gravity) {
		AdsManager.shareAdsManager().configAds(activity, true, gravity);
	}

	/**
	 * Hide ads and views from screen.
	 * 
	 * @param activity
	 *            is used to get the context.
	 */
	public static void stopServingAds(Activity activity) {
		AdsManager.removeAds(activity);
	}

	/**
	 * This Method stores an Interstitial in Cache.
	 * 
	 * @param activity
	 */
	public static void cacheInterstitial(Activity activity) {
		if (activity != null) {
			final Activity context = activity;
			// Setup is moved to the UI thread with show set to false, so the interstitial is
			// cached and not displayed. A null activity is a no-op.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AdsManager.shareAdsManager().configInterstitials(context,
							true, false);
				}
			});
		}
	}

	/**
	 * This Method shows an Interstitial in Cache. If the Cache doesn't contain
	 * an Interstitial then it doesn't show it.
	 * 
	 * @param activity
	 */
	public static void showCachedInterstitial(Activity activity) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AdsManager.shareAdsManager().showCachedInterstitial();
				}
			});
		}
	}
	
	/**
	 * Stores the observer name before showing, as the single-argument version does not.
	 */
	public static void showCachedInterstitial(Activity activity, final String gameObjectObserverAux) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AdsManager.shareAdsManager().showCachedInterstitialObserver(gameObjectObserverAux);
				}
			});
		}
	}

	/**
	 * This method show the Interstitial, it will be showed when the method is
	 * called, is not put it in a buffer.
	 * 
	 * @param activity
	 *            is used to get the context.
	 */
	public static void showInterstitial(Activity activity) {
		// No null check or thread switch is needed here: the called method ignores a null activity
		// and posts to the UI thread itself.
		AdsManager.shareAdsManager().configInterstitials(activity);
	}

	public static void showInterstitial(Activity activity, String gameObject) {
		AdsManager.shareAdsManager().configInterstitialsObserver(activity, gameObject);
	}
}

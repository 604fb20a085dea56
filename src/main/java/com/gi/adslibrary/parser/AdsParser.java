package com.gi.adslibrary.parser;

import com.gi.adslibrary.data.PublicityData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "ads" object of the config: for "banner" and "interstitial", a provider for
 * "default" and one for each country ISO code that has its own.
 */
public class AdsParser {

	private static final String TAG_BANNER = "banner";
	private static final String TAG_INTERSTITIAL = "interstitial";
	private static final String TAG_DEFAULT = "default";
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "name";
	private static final String TAG_PUBLISHER_ID = "publisherID";
	private static final String TAG_PARAMETERS = "parameters";

	private static AdsParser adsParser;

	private Map<String, PublicityData> bannerPublishers = new HashMap<String, PublicityData>();
	private Map<String, PublicityData> interstitialPublishers = new HashMap<String, PublicityData>();

	// CONSTRUCTOR

	public static AdsParser shareAdsParser() {
		if (adsParser == null)
			adsParser = new AdsParser();
		return adsParser;
	}

	private AdsParser() {

	}

	// LOAD

	/**
	 * Replaces the providers with those of the given "ads" object.
	 */
	public void loadAdsParser(JSONObject jsonObject) throws JSONException {
		Map<String, PublicityData> banners = loadPublishers(jsonObject.optJSONObject(TAG_BANNER));
		Map<String, PublicityData> interstitials = loadPublishers(jsonObject.optJSONObject(TAG_INTERSTITIAL));
		bannerPublishers = banners;
		interstitialPublishers = interstitials;
	}

	private Map<String, PublicityData> loadPublishers(JSONObject jsonObject) throws JSONException {
		Map<String, PublicityData> publishers = new HashMap<String, PublicityData>();
		if (jsonObject != null) {
			Iterator<String> countries = jsonObject.keys();
			while (countries.hasNext()) {
				String country = countries.next();
				JSONObject publisher = jsonObject.getJSONObject(country);
				Map<String, String> parameters = null;
				JSONObject jsonParameters = publisher.optJSONObject(TAG_PARAMETERS);
				if (jsonParameters != null) {
					parameters = new HashMap<String, String>();
					Iterator<String> keys = jsonParameters.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						parameters.put(key, jsonParameters.getString(key));
					}
				}
				publishers.put(country.toLowerCase(Locale.ROOT), new PublicityData(publisher.optInt(TAG_ID, -1),
						publisher.optString(TAG_NAME, null), publisher.optString(TAG_PUBLISHER_ID, null), parameters));
			}
		}
		return publishers;
	}

	// PUBLISHERS

	/**
	 * @param useDefault true for the default provider, false for the device's country one, or the
	 *            default when the country has none
	 * @return the banner provider, or null when there is none
	 */
	public PublicityData getBannerPublisherByCountryIsoCode(boolean useDefault) {
		return getPublisher(bannerPublishers, useDefault);
	}

	/**
	 * @param useDefault true for the default provider, false for the device's country one, or the
	 *            default when the country has none
	 * @return the interstitial provider, or null when there is none
	 */
	public PublicityData getInterstitialPublisherByCountryIsoCode(boolean useDefault) {
		return getPublisher(interstitialPublishers, useDefault);
	}

	private PublicityData getPublisher(Map<String, PublicityData> publishers, boolean useDefault) {
		PublicityData publisher = null;
		if (!useDefault) {
			publisher = publishers.get(Locale.getDefault().getCountry().toLowerCase(Locale.ROOT));
		}
		if (publisher == null) {
			publisher = publishers.get(TAG_DEFAULT);
		}
		return publisher;
	}
}

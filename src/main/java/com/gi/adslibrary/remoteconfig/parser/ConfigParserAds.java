/*
 * Fetches a JSON config through the inherited request method and, when it has an "ads" object,
 * hands that object to the shared AdsParser before returning the whole JSON. One lazily created
 * instance is shared through sharedConfigParserAds. The URL either comes from the caller or is
 * built from S3_ADSLIBRARY_BUCKET and the app's package name.
 */
package com.gi.adslibrary.remoteconfig.parser;

import android.content.Context;

import com.gi.adslibrary.parser.AdsParser;
import com.gi.remoteconfig.parser.ConfigParser;

import org.json.JSONObject;

public class ConfigParserAds extends ConfigParser {

	private static ConfigParserAds configParserAds;
	private final static String TAG_CONFIGURATION = "configuration";
	/** Where the configs are served from; a setting that apps and tests may point elsewhere. */
	public static String S3_ADSLIBRARY_BUCKET = "http://config.example/Android/";

	public static ConfigParserAds sharedConfigParserAds()
	{
		if(configParserAds == null)
			configParserAds = new ConfigParserAds();
		return configParserAds;
	}
	
	
	public JSONObject loadConfigParser(Context context, boolean tienda) throws Exception {

		// With package "com.app", tienda true requests S3_ADSLIBRARY_BUCKET +
		// "com.app_amazon.json" and false requests S3_ADSLIBRARY_BUCKET + "com.app.json".
		String url = S3_ADSLIBRARY_BUCKET+context.getPackageName();

		if(tienda) {
			url+="_amazon.json";
		} else {
			url+=".json";
		}
				
		// A null result skips the ads step and is returned unchanged.
		JSONObject jObj = super.loadConfigParserRequest(url);
		
		// Ads configuration
		if(jObj!=null) {
			if(jObj.has("ads")) {
				AdsParser.shareAdsParser().loadAdsParser(jObj.getJSONObject("ads"));
			}
		}
		
		return jObj;
	}
	
	@Override
	public JSONObject loadConfigParser(String url) throws Exception
	{
		JSONObject jObj = super.loadConfigParserRequest(url);
		
		// Ads configuration
		if(jObj!=null) {
			if(jObj.has("ads")) {
				AdsParser.shareAdsParser().loadAdsParser(jObj.getJSONObject("ads"));
			}
		}
		
		return jObj;
	}




}

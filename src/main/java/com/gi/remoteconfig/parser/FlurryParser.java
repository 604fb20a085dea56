/*
 * Lazily created singleton that turns the JSON object under TAG_FLURRY into a new data object.
 * ConfigParser calls loadRateAppDialogParser only when that key is present, and callers then read
 * the result through getFlurryData, which returns null until a load has run.
 */
package com.gi.remoteconfig.parser;

import com.gi.remoteconfig.data.FlurryData;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Clase FlurryParser.
 * 
 *
 *Parsea el objeto **<i>FlurryData</i>** del JSON de configuración (enabled, appId).
 *
 * <p>&nbsp;</p>
 * {@link FlurryData}*/
public class FlurryParser {

	public static final String TAG_FLURRY = "FlurryData";
	private static final String TAG_FLURRY_ENABLED = "enabled";
	private static final String TAG_FLURRY_APP_ID = "appId";

	private static FlurryParser flurryParser;

	private FlurryData flurryData;

	// CONSTRUCTOR

	public static FlurryParser shareFlurryParser() {
		// The instance is built on the first call, and every later call returns that same
		// instance.
		if (flurryParser == null)
			flurryParser = new FlurryParser();
		return flurryParser;
	}

	private FlurryParser() {

	}

	public FlurryData getFlurryData() {
		return flurryData;
	}

	public void loadRateAppDialogParser(JSONObject jsonObject)
			throws JSONException {
		// Each load replaces the previous object, so a key that is missing now keeps no value from
		// an earlier load.
		flurryData = new FlurryData();

		if (jsonObject.has(TAG_FLURRY_ENABLED)) {
			// getBoolean throws JSONException unless the value is a boolean or the string "true"
			// or "false".
			flurryData.setEnabled(jsonObject.getBoolean(TAG_FLURRY_ENABLED));
		}

		if (jsonObject.has(TAG_FLURRY_APP_ID)) {
			flurryData.setAppId(jsonObject.getString(TAG_FLURRY_APP_ID));
		}
	}

	public void setFlurryData(FlurryData flurryData) {
		this.flurryData = flurryData;
	}

}

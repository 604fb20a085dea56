/*
 * Lazily created singleton that reads enabled, appId and appKey from the JSON object under
 * TAG_TAP_JOY into a new TapJoyData. ConfigParser calls loadRateAppDialogParser when that key is
 * present, and getTapJoyData returns null until the first load.
 */
package com.gi.remoteconfig.parser;

import com.gi.remoteconfig.data.TapJoyData;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Clase TapJoyParser.
 * 
 *
 *Parsea el objeto **<i>TapJoyData</i>** del JSON de configuración
 *(enabled, appId, appKey).
* <p>&nbsp;</p>
 * {@link TapJoyData}*/
public class TapJoyParser {

	public static final String TAG_TAP_JOY = "TapJoyData";
	private static final String TAG_TAP_JOY_ENABLED = "enabled";
	private static final String TAG_TAP_JOY_APP_ID = "appId";
	private static final String TAG_TAP_JOY_APP_KEY = "appKey";

	private static TapJoyParser tapJoyParser;

	private TapJoyData tapJoyData;

	// CONSTRUCTOR

	public static TapJoyParser shareTapJoyParser() {
		// The instance is built on the first call, and all later calls return the same instance
		// and its loaded data.
		if (tapJoyParser == null)
			tapJoyParser = new TapJoyParser();
		return tapJoyParser;
	}

	private TapJoyParser() {

	}

	public TapJoyData getTapJoyData() {
		return tapJoyData;
	}

	public void loadRateAppDialogParser(JSONObject jsonObject)
			throws JSONException {
		// A new object replaces the old one on each load, so an absent key never keeps a value
		// from a previous configuration.
		tapJoyData = new TapJoyData();

		if (jsonObject.has(TAG_TAP_JOY_ENABLED)) {
			tapJoyData.setEnabled(jsonObject.getBoolean(TAG_TAP_JOY_ENABLED));
		}

		if (jsonObject.has(TAG_TAP_JOY_APP_ID)) {
			tapJoyData.setAppId(jsonObject.getString(TAG_TAP_JOY_APP_ID));
		}

		// getString converts a non-string value, such as a number, to its text form, while a
		// missing key is already excluded by the has check.
		if (jsonObject.has(TAG_TAP_JOY_APP_KEY)) {
			tapJoyData.setAppKey(jsonObject.getString(TAG_TAP_JOY_APP_KEY));
		}
	}

	public void setTapJoyData(TapJoyData tapJoyData) {
		this.tapJoyData = tapJoyData;
	}

}

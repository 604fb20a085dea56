/*
 * Lazily created singleton that copies the JSON object under TAG_RATE_APP_DIALOG into a new
 * RateAppDialog. ConfigParser calls loadRateAppDialogParser when that key is present. Every field
 * is optional, and a missing key leaves the default of RateAppDialog in place.
 */
package com.gi.remoteconfig.parser;

import com.gi.remoteconfig.data.RateAppDialog;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Clase RateAppDialogParser.
 * 
 *
 *Parsea el objeto **<i>RateAppDialog</i>** del JSON de configuración (dialogEnable, maxUsage, isPeriodic, marketUrl, versionName).
 *
 * <p>&nbsp;</p>
 * {@link RateAppDialog}*/
public class RateAppDialogParser {

	public static final String TAG_RATE_APP_DIALOG = "rateAppDialog";
	private static final String TAG_RATE_APP_DIALOG_ENABLED = "dialogEnable";
	private static final String TAG_RATE_APP_MAX_USAGE = "maxUsage";
	private static final String TAG_RATE_APP_IS_PERIODIC = "isPeriodic";
	private static final String TAG_RATE_APP_MARKET_URL = "marketUrl";
	private static final String TAG_RATE_APP_VERSION_NAME = "versionName";

	private static RateAppDialogParser rateAppDialogParser;

	private RateAppDialog rateAppDialog;

	// CONSTRUCTOR

	public static RateAppDialogParser shareLockDialogParser() {
		// The instance is built on the first call, and all later callers share it along with its
		// parsed RateAppDialog.
		if (rateAppDialogParser == null)
			rateAppDialogParser = new RateAppDialogParser();
		return rateAppDialogParser;
	}

	private RateAppDialogParser() {

	}

	public RateAppDialog getRateAppDialog() {
		return rateAppDialog;
	}

	public void loadRateAppDialogParser(JSONObject jsonObject)
			throws JSONException {
		// A fresh RateAppDialog starts with dialogEnable false, maxUsage DEFAULT_MAX_USAGE (5),
		// isPeriodic false, marketUrl "" and version null. For example, {"maxUsage":3} gives
		// maxUsage 3, and every other field keeps these defaults.
		rateAppDialog = new RateAppDialog();

		if (jsonObject.has(TAG_RATE_APP_DIALOG_ENABLED)) {
			rateAppDialog.setDialogEnable(jsonObject
					.getBoolean(TAG_RATE_APP_DIALOG_ENABLED));
		}

		if (jsonObject.has(TAG_RATE_APP_MAX_USAGE)) {
			// getInt throws JSONException when the value is not numeric; that exception leaves the
			// later keys unread, while rateAppDialog already holds the partly filled object.
			rateAppDialog.setMaxUsage(jsonObject.getInt(TAG_RATE_APP_MAX_USAGE));
		}

		if (jsonObject.has(TAG_RATE_APP_IS_PERIODIC)) {
			rateAppDialog.setIsPeriodic(jsonObject
					.getBoolean(TAG_RATE_APP_IS_PERIODIC));
		}

		if (jsonObject.has(TAG_RATE_APP_MARKET_URL)) {
			rateAppDialog
					.setMarketUrl(jsonObject.getString(TAG_RATE_APP_MARKET_URL));
		}
		
		// The versionName key is read with getInt and stored as the Integer version, so it must
		// hold a number and not text.
		if (jsonObject.has(TAG_RATE_APP_VERSION_NAME)) {
			rateAppDialog
					.setVersion(jsonObject.getInt(TAG_RATE_APP_VERSION_NAME));
		}
	}

	public void setRateAppDialog(RateAppDialog rateAppDialog) {
		this.rateAppDialog = rateAppDialog;
	}

}

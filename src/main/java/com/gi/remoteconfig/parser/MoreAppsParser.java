/*
 * Lazily created singleton that reads the url field from the JSON object under TAG_MORE_APPS into
 * a new MoreApps. ConfigParser triggers the load when that key exists, and getMoreApps returns
 * null until then.
 */
package com.gi.remoteconfig.parser;

import com.gi.remoteconfig.data.MoreApps;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Clase MoreAppsParser.
 * 
 *
 * Parsea el objeto <i>**MoreApps**</i> del JSON de configuración (url).
 *
 <p>&nbsp;</p>
 * {@link MoreApps}*/
public class MoreAppsParser {

	public static final String TAG_MORE_APPS = "moreApps";
	private static final String TAG_MORE_APPS_URL = "url";

	private static MoreAppsParser moreAppsParser;

	private MoreApps moreApps;

	// CONSTRUCTOR

	public static MoreAppsParser shareMoreAppsParser() {
		// The instance is built on the first call and reused afterwards, so a load done by
		// ConfigParser is visible to later getMoreApps callers.
		if (moreAppsParser == null)
			moreAppsParser = new MoreAppsParser();
		return moreAppsParser;
	}

	private MoreAppsParser() {

	}

	public MoreApps getMoreApps() {
		return moreApps;
	}

	public void loadMoreAppsParser(JSONObject jsonObject)
			throws JSONException {
		// The object is recreated on every load, so if url is absent the result holds whatever
		// MoreApps starts with.
		moreApps = new MoreApps();

		if (jsonObject.has(TAG_MORE_APPS_URL)) {
			moreApps.setUrl(jsonObject.getString(TAG_MORE_APPS_URL));
		}
	}

	public void setMoreApps(MoreApps moreApps) {
		this.moreApps = moreApps;
	}

}

package com.gi.adslibrary.mediation;

import com.gi.adslibrary.manager.AdmobMediationAdManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the AdMob custom events. Each event hands itself to AdmobMediationAdManager when it is
 * created, so its view is cleaned after later loads, and reads its network's ids from the AdMob
 * server parameter, a JSON object such as {"publisherid":"5","adspaceid":"7"}.
 */
public abstract class BasicMediationEvent {

	private boolean readyToClean = false;

	public BasicMediationEvent() {
		AdmobMediationAdManager.getInstance().addCleanableEvent(this);
	}

	/**
	 * Hides or removes the event's view.
	 * @return true when it is cleaned, false to be kept for another pass
	 */
	public abstract boolean cleanAds();

	/**
	 * @return the config tag of the event's network, or null
	 */
	public abstract String getPublisher();

	public boolean isReadyToClean() {
		return readyToClean;
	}

	public void setReadyToClean(boolean readyToClean) {
		this.readyToClean = readyToClean;
	}

	/**
	 * @return the server parameter's keys and values, or null when it is absent or no JSON object
	 */
	protected Map<String, String> checkParameters(String serverParameter) {
		if (serverParameter == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(serverParameter);
			Map<String, String> parameters = new HashMap<String, String>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				parameters.put(key, json.getString(key));
			}
			return parameters;
		} catch (Exception e) {
			return null;
		}
	}

	protected String getParameterString(Map<String, String> parameters, String key) {
		return parameters.get(key);
	}

	/**
	 * @return the value as an int, or 0 when it is missing or no number
	 */
	protected int getParameterInt(Map<String, String> parameters, String key) {
		try {
			return Integer.parseInt(parameters.get(key));
		} catch (Exception e) {
			return 0;
		}
	}
}

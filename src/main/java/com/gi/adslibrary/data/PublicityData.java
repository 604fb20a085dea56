package com.gi.adslibrary.data;

import java.util.Map;

/**
 * One ads provider from the "ads" config: its id (-1 nothing, 1337 friend collection), its name
 * (the manager's config tag), its publisher id and its own parameters.
 */
public class PublicityData {

	private static final String TAG_INTERSTITIAL = "interstitial";

	private int id;
	private String name;
	private String publisherID;
	private Map<String, String> parameters;

	public PublicityData(int id, String name, String publisherID, Map<String, String> parameters) {
		this.id = id;
		this.name = name;
		this.publisherID = publisherID;
		this.parameters = parameters;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPublisherID() {
		return publisherID;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	/**
	 * @return true when the provider's parameters give an interstitial unit
	 */
	public boolean hasInterstitial() {
		return parameters != null && parameters.containsKey(TAG_INTERSTITIAL);
	}
}

/*
 * Holds the four values of an analytics event that the managers read: category, action, label and
 * a numeric value. The shorter constructors fill in "" for a missing action or label and 0 for a
 * missing value, so the getters return non-null unless null is passed in or set.
 */
package com.gi.androidutilities.ads.analytics;

public class Event {

	private String category;
	private String action;
	private String label;
	private Long optValue;

	public Event(String category) {
		this(category, "", "", 0L);
	}

	public Event(String category, String action) {
		this(category, action, "", 0L);
	}

	public Event(String category, String action, String label) {
		this(category, action, label, 0L);
	}

	public Event(String category, String action, String label, Long optValue) {
		this.category = category;
		this.action = action;
		this.label = label;
		this.optValue = optValue;
	}

	public String getAction() {
		return action;
	}

	public String getCategory() {
		return category;
	}

	public String getLabel() {
		return label;
	}

	public Long getOptValue() {
		return optValue;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setOptValue(Long optValue) {
		this.optValue = optValue;
	}

	/**
	 * Used in the managers' log lines; new Event("menu") prints "category: menu,action: ,label:
	 * ,opt value: 0".
	 */
	@Override
	public String toString() {

		return "category: " + category + "," + "action: " + action + ","
				+ "label: " + label + "," + "opt value: " + optValue;
	}

}

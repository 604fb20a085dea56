/*
 * Plain holder that pairs an int resouceId with either a String text or an int textResource,
 * depending on which constructor is used.
 */
package com.gi.remoteconfig.app.gui.data;

public class ResourceWithCustomText {

	private int resouceId;
	private String text;
	private int textResource;
	
	public ResourceWithCustomText(int resouceId, int textResource) {
		super();
		this.resouceId = resouceId;
		this.textResource = textResource;
	}

	/**
	 * Chains to the int constructor with textResource 0, so an instance built from text reports 0
	 * there, while one built from an int keeps text null.
	 */
	public ResourceWithCustomText(int resouceId, String text) {
		this(resouceId, 0);
		this.text = text;
	}

	public int getResouceId() {
		return resouceId;
	}

	public String getText() {
		return text;
	}

	public int getTextResource() {
		return textResource;
	}

	public void setResouceId(int resouceId) {
		this.resouceId = resouceId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextResource(int textResource) {
		this.textResource = textResource;
	}
}

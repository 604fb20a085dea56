package com.gi.adslibrary.exception;

/**
 * An ads provider could not be set up or asked for an ad with the config given.
 */
public class ConfigAdsException extends Exception {

	private static final long serialVersionUID = 4118326502134925218L;

	public ConfigAdsException() {
		super();
	}
}

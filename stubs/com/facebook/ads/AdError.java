/*
 * Stand-in for Facebook Audience Network (an ad service that is not rebuilt): why a load failed.
 */
package com.facebook.ads;

public class AdError {

	public final String message;

	public AdError(String message) {
		this.message = message;
	}
}

/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt): a banner size in dp.
 */
package com.adcolony.sdk;

public class AdColonyAdSize {

	public final int width;
	public final int height;

	public AdColonyAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

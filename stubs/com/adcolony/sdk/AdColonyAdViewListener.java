/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt).
 */
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {

	public abstract void onRequestFilled(AdColonyAdView ad);

	public void onRequestNotFilled(AdColonyZone zone) {
	}

	public void onShow(AdColonyAdView ad) {
	}

	public void onClicked(AdColonyAdView ad) {
	}
}

/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt).
 */
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {

	public abstract void onRequestFilled(AdColonyInterstitial ad);

	public void onRequestNotFilled(AdColonyZone zone) {
	}

	public void onOpened(AdColonyInterstitial ad) {
	}

	public void onClosed(AdColonyInterstitial ad) {
	}

	public void onClicked(AdColonyInterstitial ad) {
	}
}

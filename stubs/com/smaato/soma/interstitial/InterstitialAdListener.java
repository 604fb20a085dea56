/*
 * Stand-in for the Smaato SDK (an ad service that is not rebuilt).
 */
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {

	void onReadyToShow();

	void onWillShow();

	void onWillOpenLandingPage();

	void onWillClose();

	void onFailedToLoadAd();
}

/*
 * Stand-in for the legacy AdMob custom-event API (the host that loads the events; not rebuilt): what an event tells the host of its interstitial.
 */
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

	void onReceivedAd();

	void onFailedToReceiveAd();

	void onPresentScreen();

	void onDismissScreen();

	void onLeaveApplication();
}

/*
 * Stand-in for the InMobi SDK (an ad service that is not rebuilt).
 */
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {

	void onInterstitialLoaded(IMInterstitial interstitial);

	void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode);

	void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> parameters);

	void onShowInterstitialScreen(IMInterstitial interstitial);

	void onDismissInterstitialScreen(IMInterstitial interstitial);

	void onLeaveApplication(IMInterstitial interstitial);
}

/*
 * Stand-in for the MobileCore SDK (an ad service that is not rebuilt).
 */
package com.ironsource.mobilcore;

public interface CallbackResponse {

	enum TYPE {
		INTERSTITIAL_NOT_READY, INTERSTITIAL_QUIT
	}

	void onConfirmation(TYPE type);
}

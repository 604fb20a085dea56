/*
 * Stand-in for the LeadBolt SDK (an ad service that is not rebuilt).
 */
package com.bhlsgnhcymhaaccrk;

public interface AdListener {

	void onAdLoaded();

	void onAdFailed();

	void onAdClosed();

	void onAdCached();

	void onAdClicked();
}

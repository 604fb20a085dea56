/*
 * Stand-in for the legacy AdMob custom-event API (the host that loads the events; not rebuilt): what an event tells the host of its banner.
 */
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {

	void onReceivedAd(View view);

	void onFailedToReceiveAd();

	void onDismissScreen();

	void onLeaveApplication();
}

/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt): a banner view; it tells its listener when it comes on screen and when it is clicked.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {

	public final String zoneId;
	public final AdColonyAdSize adSize;
	public boolean destroyed;
	private final AdColonyAdViewListener listener;

	AdColonyAdView(Context context, String zoneId, AdColonyAdSize adSize, AdColonyAdViewListener listener) {
		super(context);
		this.zoneId = zoneId;
		this.adSize = adSize;
		this.listener = listener;
		setOnClickListener(view -> listener.onClicked(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		listener.onShow(this);
	}

	public boolean destroy() {
		destroyed = true;
		return true;
	}
}

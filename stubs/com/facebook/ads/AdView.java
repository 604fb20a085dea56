/*
 * Stand-in for Facebook Audience Network (an ad service that is not rebuilt): a banner view; a load is answered on the main looper, filled when it has a placement id.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

	public final String placementId;
	public final AdSize adSize;
	private AdListener adListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (placementId != null && !placementId.isEmpty()) {
				adListener.onAdLoaded(this);
			} else {
				adListener.onError(this, new AdError("No placement id"));
			}
		});
	}
}

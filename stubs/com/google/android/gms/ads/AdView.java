/*
 * Stand-in for Google Mobile Ads (an ad service that is not rebuilt): a banner view.
 * A load is answered on the main looper: filled when the view has an ad unit and a size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public String adUnitId;
	public AdSize adSize;
	public int loads;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loads++;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adListener == null) {
				return;
			}
			if (adUnitId != null && !adUnitId.isEmpty() && adSize != null) {
				adListener.onAdLoaded();
			} else {
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}
}

/*
 * Stand-in for the InMobi SDK (an ad service that is not rebuilt): a banner view; a load is answered on the main looper, filled when it has an app id.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class IMBanner extends FrameLayout {

	public final String appId;
	public final int adSize;
	public boolean destroyed;
	private IMBannerListener listener;

	public IMBanner(Activity activity, String appId, int adSize) {
		super(activity);
		this.appId = appId;
		this.adSize = adSize;
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void loadBanner() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (appId != null && !appId.isEmpty()) {
				listener.onBannerRequestSucceeded(this);
			} else {
				listener.onBannerRequestFailed(this, IMErrorCode.INVALID_REQUEST);
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}

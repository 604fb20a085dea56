/*
 * Stand-in for the StartApp SDK (an ad service that is not rebuilt): a banner view that loads itself; answered on the main looper, filled once the SDK is started.
 */
package com.startapp.publish.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.startapp.publish.StartAppAd;

public class Banner extends FrameLayout {

	public Banner(Activity activity, BannerListener listener) {
		super(activity);
		boolean started = StartAppAd.developerId != null && StartAppAd.applicationId != null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (started) {
				listener.onReceiveAd(this);
			} else {
				listener.onFailedToReceiveAd(this);
			}
		});
	}
}

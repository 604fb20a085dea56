/*
 * Stand-in for the StartApp SDK (an ad service that is not rebuilt): it keeps the ids it is started with; a load is answered on the main looper, filled once both ids are set.
 */
package com.startapp.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd extends Ad {

	public static String developerId;
	public static String applicationId;
	public int shows;
	private boolean ready;

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String devId, String appId) {
		developerId = devId;
		applicationId = appId;
	}

	public void loadAd(AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = developerId != null && applicationId != null;
			if (ready) {
				listener.onReceiveAd(this);
			} else {
				listener.onFailedToReceiveAd(this);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd(AdDisplayListener listener) {
		if (ready) {
			ready = false;
			shows++;
			listener.adDisplayed(this);
		}
	}
}

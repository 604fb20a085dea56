/*
 * Stand-in for the LeadBolt SDK (an ad service that is not rebuilt): an ad for a section; loads are answered on the main looper, filled when it has a section id.
 */
package com.bhlsgnhcymhaaccrk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdController {

	public final String sectionId;
	private final AdListener listener;

	public AdController(Activity activity, String sectionId, AdListener listener) {
		this.sectionId = sectionId;
		this.listener = listener;
	}

	public void loadAdToCache() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (sectionId != null && !sectionId.isEmpty()) {
				listener.onAdCached();
			} else {
				listener.onAdFailed();
			}
		});
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (sectionId != null && !sectionId.isEmpty()) {
				listener.onAdLoaded();
			} else {
				listener.onAdFailed();
			}
		});
	}
}

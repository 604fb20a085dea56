/*
 * Stand-in for the Smaato SDK (an ad service that is not rebuilt): a banner view.
 * A load is answered on the main looper to every listener: SUCCESS when the settings name a
 * publisher and an ad space, ERROR otherwise.
 */
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements AdDownloaderInterface {

	private final AdSettings adSettings = new AdSettings();
	private final UserSettings userSettings = new UserSettings();
	private final List<AdListenerInterface> listeners = new ArrayList<>();
	public boolean autoReloadEnabled;
	public int loads;

	public BannerView(Context context) {
		super(context);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public UserSettings getUserSettings() {
		return userSettings;
	}

	public void setAutoReloadEnabled(boolean autoReloadEnabled) {
		this.autoReloadEnabled = autoReloadEnabled;
	}

	public void addAdListener(AdListenerInterface listener) {
		listeners.add(listener);
	}

	public void asyncLoadNewBanner() {
		loads++;
		new Handler(Looper.getMainLooper()).post(() -> {
			BannerStatus status = adSettings.publisherId > 0 && adSettings.adspaceId > 0 ? BannerStatus.SUCCESS : BannerStatus.ERROR;
			for (AdListenerInterface listener : new ArrayList<>(listeners)) {
				listener.onReceiveAd(this, () -> status);
			}
		});
	}
}

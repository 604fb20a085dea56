/*
 * Reads the default display's metrics and the app's resource configuration once, in the
 * constructor, and serves two values from what was captured then: the screen density in dpi and
 * the screen-layout size category.
 */
package com.gi.remoteconfig.tapjoy;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TapjoyDisplayMetricsUtil {

	private DisplayMetrics metrics;

	private Configuration configuration;

	private Context context;

	public TapjoyDisplayMetricsUtil(Context context) {
		this.context = context;

		metrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(metrics);

		configuration = this.context.getResources().getConfiguration();
	}

	public int getScreenDensity() {
		return metrics.densityDpi;
	}

	public int getScreenLayoutSize() {
		// The mask keeps only the size-category bits of screenLayout and drops the other flags
		// packed into the same int.
		return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	}
}

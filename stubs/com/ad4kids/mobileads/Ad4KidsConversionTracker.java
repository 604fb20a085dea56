/*
 * Stand-in for the Ad4Kids SDK (an ad service that is not rebuilt): it keeps the app opens reported.
 */
package com.ad4kids.mobileads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Ad4KidsConversionTracker {

	/** The publisher id of each app open reported. */
	public static final List<String> appOpens = new ArrayList<>();

	public void reportAppOpen(Context context, String publisherId) {
		appOpens.add(publisherId);
	}
}

/*
 * Stand-in for the InMobi SDK (an ad service that is not rebuilt): it keeps the app id it was started with.
 */
package com.inmobi.commons;

import android.app.Activity;

public class InMobi {

	public static String appId;

	public static void initialize(Activity activity, String id) {
		appId = id;
	}
}

package com.gi.adslibrary.util;

import android.app.Activity;

public class SystemUtility {

	/**
	 * @return the screen width in pixels
	 */
	public static int getWidthScreen(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}

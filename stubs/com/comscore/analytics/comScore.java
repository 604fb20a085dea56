/*
 * Stand-in for the comScore analytics SDK, which no registry serves as a usable jar.
 * It keeps whether the app is in the foreground.
 */
package com.comscore.analytics;

public class comScore {

	public static boolean inForeground;

	public static void onEnterForeground() {
		inForeground = true;
	}

	public static void onExitForeground() {
		inForeground = false;
	}
}

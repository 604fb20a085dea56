/*
 * Stand-in for the Tapjoy SDK's logging switch (an ad and offerwall service that is not rebuilt).
 */
package com.gi.remoteconfig.tapjoy;

public class TapjoyLog {

	public static boolean loggingEnabled;

	public static void enableLogging(boolean enable) {
		loggingEnabled = enable;
	}
}

/*
 * Stand-in for the Tapjoy SDK's connection (an ad and offerwall service that is not rebuilt).
 * It keeps the process-wide connection with the app id and key it is handed; it calls no server.
 */
package com.gi.remoteconfig.tapjoy;

import android.content.Context;

public class TapjoyConnect {

	private static TapjoyConnect instance;

	public final Context context;
	public final String appId;
	public final String secretKey;

	private TapjoyConnect(Context context, String appId, String secretKey) {
		this.context = context;
		this.appId = appId;
		this.secretKey = secretKey;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect(context, appId, secretKey);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}
}

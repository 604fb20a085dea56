/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): the SDK keeps the consent and tracking settings and its configuration, and answers init on the main looper (a success when it has an app id and key).
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKFactory {

	/** The SDK the factory hands out */
	public static MBridgeSDK sdk = new MBridgeSDK() {
		@Override
		public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
			Map<String, String> configuration = new HashMap<>();
			configuration.put("appId", appId);
			configuration.put("appKey", appKey);
			return configuration;
		}

		@Override
		public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
			MBridgeSDKFactory.configuration = configuration;
			new Handler(Looper.getMainLooper()).post(() -> {
				if (TextUtils.isEmpty(configuration.get("appId")) || TextUtils.isEmpty(configuration.get("appKey"))) {
					listener.onInitFail("app id or key missing");
				} else {
					listener.onInitSuccess();
				}
			});
		}

		@Override
		public void setConsentStatus(Context context, int status) {
			consentStatus = status;
		}

		@Override
		public void setDoNotTrackStatus(boolean status) {
			doNotTrack = status;
		}
	};

	public static Map<String, String> configuration;
	public static Integer consentStatus;
	public static Boolean doNotTrack;

	public static MBridgeSDK getMBridgeSDK() {
		return sdk;
	}
}

/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): the SDK's settings and start.
 */
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public interface MBridgeSDK {

	Map<String, String> getMBConfigurationMap(String appId, String appKey);

	void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener);

	void setConsentStatus(Context context, int status);

	void setDoNotTrackStatus(boolean status);
}

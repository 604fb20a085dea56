/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt).
 */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {

	void onInitSuccess();

	void onInitFail(String errorMessage);
}

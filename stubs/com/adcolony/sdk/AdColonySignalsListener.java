/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt).
 */
package com.adcolony.sdk;

public abstract class AdColonySignalsListener {

	public abstract void onSuccess(String token);

	public void onFailure() {
	}
}

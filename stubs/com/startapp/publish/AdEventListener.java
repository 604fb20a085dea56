/*
 * Stand-in for the StartApp SDK (an ad service that is not rebuilt).
 */
package com.startapp.publish;

public interface AdEventListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}

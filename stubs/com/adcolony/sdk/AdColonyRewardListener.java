/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt).
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {

	void onReward(AdColonyReward reward);
}

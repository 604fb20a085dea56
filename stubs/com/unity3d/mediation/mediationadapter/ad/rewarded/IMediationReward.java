/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

public interface IMediationReward {

	String getAmount();

	String getType();
}

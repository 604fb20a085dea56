/*
 * Stand-in for the AdColony SDK (an ad service that is not rebuilt): an ad zone.
 */
package com.adcolony.sdk;

public class AdColonyZone {

	public final String zoneId;

	public AdColonyZone(String zoneId) {
		this.zoneId = zoneId;
	}
}

/*
 * Stand-in for the MobileCore SDK (an ad service that is not rebuilt).
 */
package com.ironsource.mobilcore;

public interface AdUnitEventListener {

	enum EVENT_TYPE {
		AD_UNIT_READY, AD_UNIT_NOT_READY
	}

	void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType);
}

/*
 * Stand-in for the legacy AdMob custom-event API (the host that loads the events; not rebuilt).
 */
package com.google.ads.mediation.customevent;

public interface CustomEvent {

	void destroy();
}

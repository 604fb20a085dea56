/*
 * Stand-in for the legacy AdMob custom-event API (the host that loads the events; not rebuilt): the request passed through to an event.
 */
package com.google.ads.mediation;

public class MediationAdRequest {
}

/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.errors;

public enum AdapterShowError {
	AD_NETWORK_ERROR, AD_NOT_LOADED
}

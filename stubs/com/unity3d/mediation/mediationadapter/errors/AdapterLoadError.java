/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt).
 */
package com.unity3d.mediation.mediationadapter.errors;

public enum AdapterLoadError {
	INITIALIZATION_ERROR, NO_FILL, ADAPTER_PARAM_FAILURE, TOO_MANY_REQUESTS
}

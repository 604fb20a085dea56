/*
 * Stand-in for the mediation host's adapter API (the host program that loads these plug-ins; not rebuilt): the parameters the host gives an adapter.
 */
package com.unity3d.mediation.mediationadapter;

import java.util.Map;

public class MediationAdapterConfiguration {

	private final Map<String, String> parameters;

	public MediationAdapterConfiguration(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	/** @return the parameter, or null when the host has none under that key */
	public String getAdapterParameter(String key) {
		return parameters.get(key);
	}
}

package com.gi.remoteconfig.data;

/** 
 * Clase del Objeto FlurryData
 * 
 *<p>***ATTRIBUTES***</p>
 *“enabled”: boolean <br></br> 
 *“appId” : string <br></br> 
 *
 * {@link com.gi.remoteconfig.parser.FlurryParser}*/
public class FlurryData {

	private boolean enabled = false;
	private String appId;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}

package com.gi.remoteconfig.data;

/** 
 * Clase del Objeto TapJoyData
 * 
 *<p>***ATTRIBUTES***</p>
 *“enabled”: boolean <br></br> 
 *“appId” : string <br></br> 
 *“appKey” : string <br></br> 
 *
 * {@link com.gi.remoteconfig.parser.TapJoyParser}*/
public class TapJoyData {

	private boolean enabled = false;
	private String appId;
	private String appKey;

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}

package com.gi.remoteconfig.data;

/** 
 * Clase del Objeto MoreApps
 * 
 *<p>***ATTRIBUTES***</p>
 *“url”: string <br></br> 
 *
 * {@link com.gi.remoteconfig.parser.MoreAppsParser}*/
public class MoreApps {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

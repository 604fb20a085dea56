package com.gi.remoteconfig.data;

/** 
 * Clase del Objeto DialogSplash
 * 
 *La **clase DialogSplash** tiene como atributos la configuración del dialog que avisa de una
 *nueva versión de la app al arrancar.
 *<p>***ATTRIBUTES***</p>
 *“dialogEnable”: boolean <br></br> 
 *“dialogBloquing” : boolean <br></br> 
 *“urlLink” : string <br></br> 
 *“versionName” : string <br></br> 
 *“detailsDialog” : los textos del idioma del teléfono (message, button_ok, button_cancel) <br></br> 
 *
 * {@link com.gi.remoteconfig.parser.SplashDialogParser}*/
public class DialogSplash {

	private boolean enable = false;
	private boolean blocking = false;
	private String url;
	private String versionName;
	private String message;
	private String button_ok;
	private String button_cancel;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setButton_ok(String button_ok) {
		this.button_ok = button_ok;
	}

	public void setButton_cancel(String button_cancel) {
		this.button_cancel = button_cancel;
	}
}

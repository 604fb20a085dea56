package com.gi.remoteconfig.data;

import android.content.Context;
import android.content.SharedPreferences;

/** 
 * Clase del Objeto RateAppDialog
 * 
 *
 *La **clase RateAppDialog** tiene como atributos la configuración del dialog que se abre para realizar el voto de la app.   
 *<br></br>
 *Establezcemos una clase propia con los tributos : dialogEnable, 
 *maxUsage, isPeriodic, marketUrl, version*
 *<br> </br>
 *<p>***ATTRIBUTES***</p>
 *“dialogEnable ”: boolean <br></br> 
 *“maxUsage” : integer <br>  </br> 
 *“isPeriodic” : boolean <br> </br>  
 *“marketUrl” : string (XXXXXXXXXXXXXXXXXXXXXXXXXX)<br> </br>  
 *“versionName” : integer <br> </br>  
 *
 * <p>&nbsp;</p>
 * {@link com.gi.remoteconfig.parser.RateAppDialogParser}*/
public class RateAppDialog {

	public static final int DEFAULT_MAX_USAGE = 5;
	/**
	 * Negative, so it cannot be mistaken for a counter read with its default of 0.
	 */
	public static final int RATED = -1;
	private static final String SHARED_PREFERENCES_RATE_APP_DIALOG = "rate_app_dialog_prefs";
	private static final String SHARED_PREFERENCES_COUNTER_KEY = "rate_app_counter_key";
	
	/**
	 * These defaults remain when the parser finds no matching key.
	 */
	private Boolean dialogEnable = false;
	private Integer maxUsage = DEFAULT_MAX_USAGE;
	private Boolean isPeriodic = false;
	private String marketUrl = "";
	/**
	 * No default. It stays null when the JSON lacks versionName, so unboxing getVersion() into an
	 * int would throw NullPointerException.
	 */
	private Integer version;
	
	/**
	 * Determina el número de aperturas de la app.
	 */
	public int getCounter(Context context) {
		// The counter lives in app-private preferences, not in this object. It survives the fresh
		// RateAppDialog created on every config load. Returns 0 when it was never saved.
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_RATE_APP_DIALOG, Context.MODE_PRIVATE);
        return settings.getInt(SHARED_PREFERENCES_COUNTER_KEY, 0);
	}

	public Boolean getDialogEnable() {
		return dialogEnable;
	}

	public Boolean getIsPeriodic() {
		return isPeriodic;
	}

	public String getMarketUrl() {
		return marketUrl;
	}

	public Integer getMaxUsage() {
		return maxUsage;
	}

	public Integer getVersion() {
		return version;
	}

	/** 
	 * Guarda el numero de veces que se ha usado la app.
	 */
	public void setCounter(Context context, int counter) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_RATE_APP_DIALOG, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt(SHARED_PREFERENCES_COUNTER_KEY, counter);
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}
	
	public void setDialogEnable(Boolean dialogEnable) {
		this.dialogEnable = dialogEnable;
	}

	public void setIsPeriodic(Boolean isPeriodic) {
		this.isPeriodic = isPeriodic;
	}
	
	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public void setMaxUsage(Integer maxUsage) {
		this.maxUsage = maxUsage;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

package com.gi.remoteconfig.parser;

import com.gi.remoteconfig.app.UrlPlus;

import org.json.JSONObject;

/** 
 * Clase del Parse 
 * 
 *
 * Se encarga de descargar y parsear el JSON de configuración y cargar los elementos en los respectivos parsers.
 * */
public class ConfigParser {

	/**
	 * Created on the first call to shareConfigParser and reused after that.
	 */
	private static ConfigParser configParser;

	// CONSTRUCTOR
	
	public static ConfigParser shareConfigParser() {
		if (configParser == null)
			configParser = new ConfigParser();
		return configParser;
	}

	// LOAD
	
	/**
	 * Método que descarga el json de configuración de la publi o recursos externo.
	 * @param configUrl URL del json de configuración
	 * @return el json descargado, o null si no se pudo leer
	 * @throws Exception
	 */
	public JSONObject loadConfigParser(String configUrl) throws Exception {

		JSONObject jsonObject = (JSONObject) UrlPlus.readUrlInJson(configUrl,
				UrlPlus.ENCODING_UTF8, false);
		// When nothing could be read, no sub-parser is touched.
		if (jsonObject == null)
			return null;

		// Each section is optional. A missing key leaves that parser's earlier data untouched,
		// while a present key replaces it with a freshly built object. A JSONException in one
		// section stops all later sections, but the earlier ones stay updated.
		if (jsonObject.has(SplashDialogParser.TAG_DIALOG_SPLASH)) {
			SplashDialogParser.shareLockDialogParser().loadLockDialogParser(
					jsonObject
							.getJSONObject(SplashDialogParser.TAG_DIALOG_SPLASH));
		}

		if (jsonObject.has(RateAppDialogParser.TAG_RATE_APP_DIALOG)) {
			RateAppDialogParser
					.shareLockDialogParser()
					.loadRateAppDialogParser(
							jsonObject
									.getJSONObject(RateAppDialogParser.TAG_RATE_APP_DIALOG));
		}

		if (jsonObject.has(MoreAppsParser.TAG_MORE_APPS)) {
			MoreAppsParser.shareMoreAppsParser().loadMoreAppsParser(
					jsonObject.getJSONObject(MoreAppsParser.TAG_MORE_APPS));
		}

		// The TapJoy and Flurry parsers reuse the method name loadRateAppDialogParser for their
		// own sections.
		if (jsonObject.has(TapJoyParser.TAG_TAP_JOY)) {
			TapJoyParser.shareTapJoyParser().loadRateAppDialogParser(
					jsonObject.getJSONObject(TapJoyParser.TAG_TAP_JOY));
		}
		
		if (jsonObject.has(FlurryParser.TAG_FLURRY)) {
			FlurryParser.shareFlurryParser().loadRateAppDialogParser(
					jsonObject.getJSONObject(FlurryParser.TAG_FLURRY));
		}

		return jsonObject;
	}
	
	/**
	 * Método que descarga el json de configuración de la publi o recursos externo.
	 * @param configUrl URL del json de configuración
	 * @return el json descargado, o null si no se pudo leer
	 * @throws Exception
	 */
	public JSONObject loadConfigParserRequest(String configUrl) throws Exception {

		// Same steps as loadConfigParser, but it reads through readUrlInJsonRequest. Both lists of
		// sections must be kept in step.
		JSONObject jsonObject = (JSONObject) UrlPlus.readUrlInJsonRequest(configUrl,
				UrlPlus.ENCODING_UTF8, false);
		if (jsonObject == null)
			return null;

		if (jsonObject.has(SplashDialogParser.TAG_DIALOG_SPLASH)) {
			SplashDialogParser.shareLockDialogParser().loadLockDialogParser(
					jsonObject
							.getJSONObject(SplashDialogParser.TAG_DIALOG_SPLASH));
		}

		if (jsonObject.has(RateAppDialogParser.TAG_RATE_APP_DIALOG)) {
			RateAppDialogParser
					.shareLockDialogParser()
					.loadRateAppDialogParser(
							jsonObject
									.getJSONObject(RateAppDialogParser.TAG_RATE_APP_DIALOG));
		}

		if (jsonObject.has(MoreAppsParser.TAG_MORE_APPS)) {
			MoreAppsParser.shareMoreAppsParser().loadMoreAppsParser(
					jsonObject.getJSONObject(MoreAppsParser.TAG_MORE_APPS));
		}

		if (jsonObject.has(TapJoyParser.TAG_TAP_JOY)) {
			TapJoyParser.shareTapJoyParser().loadRateAppDialogParser(
					jsonObject.getJSONObject(TapJoyParser.TAG_TAP_JOY));
		}
		
		if (jsonObject.has(FlurryParser.TAG_FLURRY)) {
			FlurryParser.shareFlurryParser().loadRateAppDialogParser(
					jsonObject.getJSONObject(FlurryParser.TAG_FLURRY));
		}

		return jsonObject;
	}
}

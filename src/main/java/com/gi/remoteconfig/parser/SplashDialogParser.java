/*
 * Lazily created singleton that builds a new DialogSplash from the JSON object under
 * TAG_DIALOG_SPLASH. It reads the flat fields first. It then scans the detailsDialog array for the
 * entry whose language matches the device locale and copies that entry's message and button
 * labels. ConfigParser runs the load when the key exists, and getDialogSplash returns null before
 * that.
 */
package com.gi.remoteconfig.parser;

import com.gi.remoteconfig.data.DialogSplash;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Clase SplashDialogParser.
 * 
 *
 *Parsea el objeto <i>**DialogSplash**</i> del JSON de configuración
 *(dialogEnable, dialogBloquing, urlLink, versionName) y, de la lista
 *detailsDialog, los textos del idioma del teléfono.
 *
 <p>&nbsp;</p>
 * {@link DialogSplash}*/
public class SplashDialogParser {

	public static final String TAG_DIALOG_SPLASH = "SplashDialog";
	private static final String TAG_DIALOG_ENABLE = "dialogEnable";
	private static final String TAG_DIALOG_BLOQUING = "dialogBloquing";
	private static final String TAG_DIALOG_URL = "urlLink";
	private static final String TAG_DIALOG_VERSION_NAME = "versionName";
	private static final String TAG_DIALOG_DEATILS = "detailsDialog";
	private static final String TAG_DIALOG_LANGUAGE = "language";
	private static final String TAG_DIALOG_MESSAGE = "message";
	private static final String TAG_DIALOG_BUTTON_OK = "button_ok";
	private static final String TAG_DIALOG_BUTTON_CANCEL = "button_cancel";

	private static SplashDialogParser splashDialogParser;

	private DialogSplash dialogSplash;

	/**
	 * Returns only the language part of the default Locale, such as "es", without the country, so
	 * array entries must use codes of that form.
	 */
	public static String getLanguagePhone() {
		return Locale.getDefault().getLanguage();
	}

	// CONSTRUCTOR

	public static SplashDialogParser shareLockDialogParser() {
		// The instance is built on the first call and reused afterwards, so the parsed dialog is
		// shared by every caller.
		if (splashDialogParser == null)
			splashDialogParser = new SplashDialogParser();
		return splashDialogParser;
	}

	private SplashDialogParser() {

	}

	public DialogSplash getDialogSplash() {
		return dialogSplash;
	}

	public void loadLockDialogParser(JSONObject jsonObject) throws JSONException {
		// The object is recreated on every load, so texts from an earlier language or an earlier
		// download never carry over.
		dialogSplash = new DialogSplash();

		if (jsonObject.has(TAG_DIALOG_ENABLE)) {
			dialogSplash.setEnable(jsonObject.getBoolean(TAG_DIALOG_ENABLE));
		}

		if (jsonObject.has(TAG_DIALOG_BLOQUING)) {
			dialogSplash.setBlocking(jsonObject.getBoolean(TAG_DIALOG_BLOQUING));
		}

		if (jsonObject.has(TAG_DIALOG_URL)) {
			dialogSplash.setUrl(jsonObject.getString(TAG_DIALOG_URL));
		}

		if (jsonObject.has(TAG_DIALOG_VERSION_NAME)) {
			dialogSplash
					.setVersionName(jsonObject.getString(TAG_DIALOG_VERSION_NAME));
		}

		// Without this key, or when no entry matches, message and both button texts are left unset
		// by this parser.
		if (jsonObject.has(TAG_DIALOG_DEATILS)) {

			JSONArray jsonArray = jsonObject.getJSONArray(TAG_DIALOG_DEATILS);
			// The locale is read once before the loop, and each entry is compared against that
			// value.
			String languagePhone = getLanguagePhone();
			int i = 0;

			// Solo se usa la primera entrada cuyo idioma coincide con el del teléfono
			for (; i < jsonArray.length(); i++) {

				JSONObject jsonObjectLanguage = jsonArray.getJSONObject(i);
				// Entries without a language key are skipped and do not stop the search.
				if (jsonObjectLanguage.has(TAG_DIALOG_LANGUAGE)) {
					// The comparison ignores case. With device "es" and the entries
					// [{"language":"EN"},{"language":"ES","message":"Hola"}], the first entry
					// fails, the second matches, and message becomes "Hola". The value must be a
					// JSON string, because the cast raises ClassCastException for any other type.
					if (((String) jsonObjectLanguage.get(TAG_DIALOG_LANGUAGE))
							.equalsIgnoreCase(languagePhone)) {
						if (jsonObjectLanguage.has(TAG_DIALOG_MESSAGE)) {
							dialogSplash.setMessage(jsonObjectLanguage
									.getString(TAG_DIALOG_MESSAGE));
						}
						if (jsonObjectLanguage.has(TAG_DIALOG_BUTTON_OK)) {
							dialogSplash.setButton_ok(jsonObjectLanguage
									.getString(TAG_DIALOG_BUTTON_OK));
						}
						if (jsonObjectLanguage.has(TAG_DIALOG_BUTTON_CANCEL)) {
							dialogSplash.setButton_cancel(jsonObjectLanguage
									.getString(TAG_DIALOG_BUTTON_CANCEL));
						}
						break;
					}
				}
			}
		}
	}

	public void setDialogSplash(DialogSplash dialogSplash) {
		this.dialogSplash = dialogSplash;
	}

}

/*
 * Keeps web-service responses in a private SharedPreferences file, using three keys per request
 * URL: the URL followed by "status", "data" or "time". createInstance builds a single process-wide
 * instance and must run before getInstance, which otherwise throws CacheException.
 * setValueIntoCache stamps each entry with the current time. getValueFromCache rebuilds a Response
 * only while that stamp is fresh and the status and data keys are present, and throws
 * CacheException otherwise.
 */
package com.gi.webservicelibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.gi.androidutilities.util.log.LogUtility;
import com.gi.webservicelibrary.WebService;
import com.gi.webservicelibrary.exception.CacheException;
import com.gi.webservicelibrary.net.Response;

public class Cache {

	/**
	 * This is an entry's lifetime in milliseconds, because it is compared against
	 * System.currentTimeMillis: 2100000 ms is 35 minutes.
	 */
	private static final long CACHE_DURATION = 2100000;
	private static final String DATA = "data";
	private static final int DEFAULT_STATUS = -1;
	private static final long DEFAULT_TIME = -1;

	private static Cache cache;

	private static final String LOG_PREFIX = "Cache";
	private static final String SHARED_PREFERENCES = "rfy_cache";
	private static final String STATUS = "status";
	private static final String TIME = "time";

	private Context context;

	private SharedPreferences sharedPreferences;

	private Cache() {
		super();
	}

	/**
	 * The existing instance is reused, but its context and preferences are rebound on every call,
	 * so the latest caller's context replaces the earlier one.
	 */
	public static Cache createInstance(final Context context) {
		if (Cache.cache == null) {
			Cache.cache = new Cache();
		}
		Cache.cache.setContext(context);
		Cache.cache.setSharedPreferences(context.getSharedPreferences(
				Cache.SHARED_PREFERENCES, Context.MODE_PRIVATE));
		return Cache.cache;
	}

	public static Cache getInstance() throws CacheException {
		if (Cache.cache == null) {
			throw new CacheException();
		}
		return Cache.cache;
	}

	public Context getContext() {
		return this.context;
	}

	public SharedPreferences getSharedPreferences() {
		return this.sharedPreferences;
	}

	/**
	 * Each check that fails logs a reason and throws CacheException, so callers tell a hit from a
	 * miss by catching it rather than by a null result.
	 */
	public Response getValueFromCache(String urlRequest) throws CacheException {
		final long timestamp = this.sharedPreferences.getLong(
				urlRequest + Cache.TIME, Cache.DEFAULT_TIME);

		// A missing time key reads back as -1, and a time actually stored as -1 is handled the
		// same way.
		if (timestamp == Cache.DEFAULT_TIME) {
			LogUtility.i(WebService.TAG, Cache.LOG_PREFIX,
					"No existe informaci\u00f3n de tiempo");
			throw new CacheException();
		}

		// For example, an entry stored at 1000 expires when the clock reaches 1000 + 2100000 =
		// 2101000, and because of <= it already counts as expired at exactly that instant.
		if ((timestamp + Cache.CACHE_DURATION) <= System.currentTimeMillis()) {
			LogUtility.i(WebService.TAG, Cache.LOG_PREFIX,
					"La cache para esta petici\u00f3n ha caducado");
			throw new CacheException();
		}

		final int status = this.sharedPreferences.getInt(urlRequest
				+ Cache.STATUS, Cache.DEFAULT_STATUS);

		if (status == Cache.DEFAULT_STATUS) {
			LogUtility.i(WebService.TAG, Cache.LOG_PREFIX,
					"El estado almacenado no es correcto");
			throw new CacheException();
		}

		final String data = this.sharedPreferences.getString(urlRequest
				+ Cache.DATA, null);

		if (data == null) {
			LogUtility.i(WebService.TAG, Cache.LOG_PREFIX,
					"No existian datos guardados");
			throw new CacheException();
		}

		LogUtility.i(WebService.TAG, Cache.LOG_PREFIX,
				"Datos obtenidos con exito");
		return new Response(status, data);
	}

	public void setContext(final Context context) {
		this.context = context;
	}

	public void setSharedPreferences(final SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}

	/**
	 * All three keys are written through one editor and committed together; the stored time is
	 * when this method runs, not when the response arrived.
	 */
	public void setValueIntoCache(String urlRequest, final Response response) {
		final SharedPreferences.Editor editor = this.sharedPreferences.edit();
		editor.putInt(urlRequest + Cache.STATUS, response.status);
		editor.putString(urlRequest + Cache.DATA, response.data);
		editor.putLong(urlRequest + Cache.TIME, System.currentTimeMillis());
		editor.commit();
	}
}

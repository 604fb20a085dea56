/*
 * Request subclass that parses a response body into a single entity of a given class with Gson and
 * keeps the result for getObject. The constructors forward the URL, extras and cache flag to
 * Request and record the target class. object and type are protected so subclasses can read or
 * replace them. manageOkResponse wraps a JSON parse failure in ManageOkResponseException, while
 * manageErrorResponse does nothing.
 */
package com.gi.webservicelibrary.net;

import com.gi.androidutilities.util.log.LogUtility;
import com.gi.webservicelibrary.exception.ManageErrorResponseException;
import com.gi.webservicelibrary.exception.ManageOkResponseException;
import com.gi.webservicelibrary.model.AbstractEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.MalformedURLException;
import java.util.Map;

public class GsonRequest<T extends AbstractEntity> extends Request {

	private static final String TAG = GsonRequest.class.getSimpleName();

	protected T object;

	protected Class<T> type;
	
	/**
	 * This calls Request's no-argument constructor, so no URL is parsed and no
	 * MalformedURLException can arise.
	 */
	public GsonRequest(final Class<T> type) {
		this.type = type;
	}
	
	public GsonRequest(final String url, final Class<T> type) throws MalformedURLException{
		super(url);
		this.type = type;
	}

	public GsonRequest(final String url, final Map<String, String> extras, final Class<T> type) throws MalformedURLException {
		super(url, extras);
		this.type = type;
	}
	
	public GsonRequest(final String url, final Map<String, String> extras, final boolean cache, final Class<T> type) throws MalformedURLException {
		super(url, extras, cache);
		this.type = type;
	}
	
	public GsonRequest(final String url, final boolean cache, final Class<T> type) throws MalformedURLException {
		super(url, cache);
		this.type = type;
	}
	
	protected Gson getGsonInstance() {
		return new Gson();
	}
	
	public T getObject() {
		return this.object;
	}

	public Class<T> getType() {
		return this.type;
	}

	@Override
	protected void manageErrorResponse(final Response response)
			throws ManageErrorResponseException {

	}

	@Override
	protected void manageOkResponse(final Response response)
			throws ManageOkResponseException {
		try {
			LogUtility.i(GsonRequest.TAG,
					"Petición de lista de promociones realizada con éxito");
			// Class<T> gives fromJson the concrete target type directly. Any earlier value of
			// object is overwritten, with null if the body is null or empty.
			this.object = this.getGsonInstance().fromJson(response.data, this.type);
			LogUtility
			.i(GsonRequest.TAG,
					"Extracción de información de la lista de promociones realizada con éxito");
		} catch (JsonSyntaxException e) {
			LogUtility.e(GsonRequest.TAG,
					"Error al parsear la respuesta");
			// The JsonSyntaxException is not attached as a cause, so the log line above is the
			// only trace of what failed.
			throw new ManageOkResponseException();
		}
	}
}

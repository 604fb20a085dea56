/*
 * Request subclass that turns a response body into a list of entities with Gson. It takes a
 * reflective Type so the list's element type is still known after erasure. The constructors
 * forward the URL, extras and cache flag to Request and keep the Type. manageOkResponse parses
 * response.data into object, which getObject returns and which stays null until a parse has run.
 * Error responses are ignored here.
 */
package com.gi.webservicelibrary.net;

import com.gi.androidutilities.util.log.LogUtility;
import com.gi.webservicelibrary.exception.ManageErrorResponseException;
import com.gi.webservicelibrary.exception.ManageOkResponseException;
import com.gi.webservicelibrary.model.AbstractEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;

public class GsonListRequest<T extends List<? extends AbstractEntity>> extends Request {

	private static final String TAG = GsonListRequest.class.getSimpleName();

	private T object;

	private Type type;

	public GsonListRequest(final String url, final Type type) throws MalformedURLException{
		super(url);
		this.type = type;
	}

	public GsonListRequest(final String url, final Map<String, String> extras, final Type type) throws MalformedURLException {
		super(url, extras);
		this.type = type;
	}
	
	public GsonListRequest(final String url, final Map<String, String> extras, final boolean cache, final Type type) throws MalformedURLException {
		super(url, extras, cache);
		this.type = type;
	}
	
	public GsonListRequest(final String url, final boolean cache, final Type type) throws MalformedURLException {
		super(url, cache);
		this.type = type;
	}
	
	/**
	 * This calls Request's no-argument constructor, so no URL is parsed and no
	 * MalformedURLException is declared.
	 */
	public GsonListRequest(final Type type) {
		this.type = type;
	}
	
	/**
	 * A new Gson is created on every call. Subclasses can override this method to supply one
	 * configured with custom adapters.
	 */
	protected Gson getGsonInstance() {
		return new Gson();
	}
	
	public T getObject() {
		return this.object;
	}

	public Type getType() {
		return this.type;
	}

	/**
	 * This is empty, so an error response leaves object unchanged and raises nothing.
	 */
	@Override
	protected void manageErrorResponse(final Response response)
			throws ManageErrorResponseException {

	}

	@Override
	protected void manageOkResponse(final Response response)
			throws ManageOkResponseException {
		try {
			LogUtility.i(GsonListRequest.TAG,
					"Petición de lista de promociones realizada con éxito");
			// Gson returns a null or empty body as null instead of throwing, so object can end up
			// null even on this success path.
			this.object = this.getGsonInstance().fromJson(response.data, this.type);
			LogUtility
			.i(GsonListRequest.TAG,
					"Extracción de información de la lista de promociones realizada con éxito");
		}
		catch (final JsonSyntaxException e) {
			LogUtility.e(GsonListRequest.TAG,
					"Error al parsear la respuesta");
			// The new exception carries no message or cause, so the log line above is the only
			// record of the parse failure.
			throw new ManageOkResponseException();
		}
	}
}

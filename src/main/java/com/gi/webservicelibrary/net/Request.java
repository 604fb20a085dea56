/*
 * Sends HTTP GET and POST requests through Apache HttpClient and passes each reply to one of two
 * abstract handlers that subclasses implement. Each public run method checks connectivity and then
 * calls a private flow. When caching is on, that flow first looks in Cache under a key built from
 * the URL and params; otherwise, or on a CacheException, it contacts the server and caches a 200
 * reply. A 200 goes to manageOkResponse, a 400 goes to manageErrorResponse, and any other status
 * throws. The run methods turn every checked failure into RequestException, or into
 * ServerErrorException when the error handler supplies an error.
 */
package com.gi.webservicelibrary.net;

import com.gi.androidutilities.connectivity.InternetConnection;
import com.gi.androidutilities.util.log.LogUtility;
import com.gi.webservicelibrary.WebService;
import com.gi.webservicelibrary.cache.Cache;
import com.gi.webservicelibrary.exception.CacheException;
import com.gi.webservicelibrary.exception.ManageErrorResponseException;
import com.gi.webservicelibrary.exception.ManageOkResponseException;
import com.gi.webservicelibrary.exception.NoInternetConnectionException;
import com.gi.webservicelibrary.exception.RequestException;
import com.gi.webservicelibrary.exception.ServerErrorException;
import com.gi.webservicelibrary.exception.UnhandledServerResponseException;
import com.gi.webservicelibrary.util.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class Request {

	private static final String LOG_PREFIX = "Request";

	/**
	 * Only these two statuses are dispatched to a handler; any other code, such as 404 or 500,
	 * reaches the default branch and raises UnhandledServerResponseException.
	 */
	private static final int SERVER_RESPONSE_ERROR = 400;
	private static final int SERVER_RESPONSE_OK = 200;

	/**
	 * Milliseconds. getTimeOutHttpParams reads them through the public getters rather than
	 * directly, so a subclass can override the getters to change the timeouts.
	 */
	private static final int TIMEOUT_CONNECTION = 3000;
	private static final int TIMEOUT_SOCKET = 5000;

	/**
	 * Added to every request built by the run methods; null means no extra headers.
	 */
	private Map<String, String> headers;

	/**
	 * For GET these are appended to the URL, for POST they become a form body, and in both cases
	 * they are part of the cache key.
	 */
	private Map<String, String> params;

	private String url;

	/**
	 * Left false by the constructors that do not take it, through Java's field default; when true
	 * the private flows consult Cache before the network.
	 */
	private boolean cacheEnabled;

	/**
	 * setUrl runs first, so a null or malformed URL fails construction before any field is set.
	 */
	public Request(final String url) throws MalformedURLException {
		this.setUrl(url);
		this.params = null;
		this.headers = null;
	}

	/**
	 * The url stays null until setUrl is called; buildGetURL, getRequest and postRequest reject a
	 * null url with IllegalArgumentException.
	 */
	public Request() {
		this.url = null;
		this.params = null;
		this.headers = null;
		this.cacheEnabled = false;
	}

	public Request(final String url, final Map<String, String> params) throws MalformedURLException {
		this.setUrl(url);
		this.setParams(params);
		this.headers = null;
	}

	public Request(final String url, final boolean cacheEnabled) throws MalformedURLException {
		this.setUrl(url);
		this.params = null;
		this.headers = null;
		this.cacheEnabled = cacheEnabled;
	}

	public Request(final String url, final Map<String, String> params, final boolean cacheEnabled) throws MalformedURLException {
		this.setUrl(url);
		this.setParams(params);
		this.headers = null;
		this.cacheEnabled = cacheEnabled;
	}

	/**
	 * Builds the same URL that getRequest would fetch for the current fields, letting HttpGet
	 * parse it into a URI first; nothing is sent.
	 */
	public URL buildGetURL() throws MalformedURLException {
		if (this.url == null) {
			throw new IllegalArgumentException("url");
		}
		final HttpGet httpGet;
		if (this.params != null) {
			httpGet = new HttpGet(Utilities.buildUrl(this.url, this.params));
		}
		else {
			httpGet = new HttpGet(this.url);
		}
		return httpGet.getURI().toURL();
	}

	/**
	 * Any CacheException from the lookup is treated as a miss and the request is fetched from the
	 * server. A value read from the cache is dispatched exactly like a fresh reply, so a cached
	 * 200 reaches manageOkResponse again.
	 */
	private void advancedGetRequest() throws ConnectTimeoutException, ClientProtocolException, IOException, ManageOkResponseException, ManageErrorResponseException, UnhandledServerResponseException {
		Response response;
		if (this.cacheEnabled) {
			LogUtility.d(WebService.TAG, LOG_PREFIX, "Intentando recuperar los datos de la cache");
			try {
				// The key has no HTTP method in it, so a GET and a POST with equal url and params
				// read and write the same cache entry.
				response = Cache.getInstance().getValueFromCache(Utilities.buildUrl(this.url, this.params));
				LogUtility.d(WebService.TAG, LOG_PREFIX, "Información recuperada de la cache con exito");
			}
			catch (final CacheException ex) {
				LogUtility.d(WebService.TAG, LOG_PREFIX, "Fallo al acceder a la cache de datos");
				response = this.getRequest(this.url, this.params, this.headers);
				// Only a 200 is stored, so a 400 or other status is fetched again on the next run
				// instead of being replayed.
				if (response.status == SERVER_RESPONSE_OK) {
					try {
						Cache.getInstance().setValueIntoCache(Utilities.buildUrl(this.url, this.params), response);
					}
					catch (final CacheException cex) {
						// A failed write is only logged; the fresh response is still dispatched
						// below.
						LogUtility.d(WebService.TAG, LOG_PREFIX, "No se puedo guardar la información en la cache");
					}
				}
			}
		}
		else {
			response = this.getRequest(this.url, this.params, this.headers);
		}
		// The handler may throw ManageOkResponseException or ManageErrorResponseException; the run
		// methods translate both.
		switch (response.status) {
			case SERVER_RESPONSE_OK:
				this.manageOkResponse(response);
			break;
			case SERVER_RESPONSE_ERROR:
				LogUtility.e(WebService.TAG, LOG_PREFIX, "El servidor devolvio error: " + response.data);
				this.manageErrorResponse(response);
			break;
			default:
				throw new UnhandledServerResponseException(response.data);
		}
	}

	/**
	 * Follows the same cache-then-network steps as advancedGetRequest, except that the network
	 * call is the form-encoded postRequest overload.
	 */
	private void advancedPostRequest() throws ConnectTimeoutException, ClientProtocolException, IOException, ManageOkResponseException, ManageErrorResponseException, UnhandledServerResponseException {
		Response response;
		if (this.cacheEnabled) {
			LogUtility.d(WebService.TAG, LOG_PREFIX, "Intentando recuperar los datos de la cache");
			try {
				response = Cache.getInstance().getValueFromCache(Utilities.buildUrl(this.url, this.params));
				LogUtility.d(WebService.TAG, LOG_PREFIX, "Información recuperada de la cache con exito");
			}
			catch (final CacheException ex) {
				LogUtility.d(WebService.TAG, LOG_PREFIX, "Fallo al acceder a la cache de datos");
				response = this.postRequest(this.url, this.params, this.headers);
				if (response.status == SERVER_RESPONSE_OK) {
					try {
						Cache.getInstance().setValueIntoCache(Utilities.buildUrl(this.url, this.params), response);
					}
					catch (final CacheException cex) {
						LogUtility.d(WebService.TAG, LOG_PREFIX, "No se puedo guardar la información en la cache");
					}
				}
			}
		}
		else {
			response = this.postRequest(this.url, this.params, this.headers);
		}
		switch (response.status) {
			case SERVER_RESPONSE_OK:
				this.manageOkResponse(response);
			break;
			case SERVER_RESPONSE_ERROR:
				LogUtility.e(WebService.TAG, LOG_PREFIX, "El servidor devolvio error: " + response.data);
				this.manageErrorResponse(response);
			break;
			default:
				throw new UnhandledServerResponseException(response.data);
		}
	}

	/**
	 * In the code shown, its steps match advancedGetRequest step for step, with getRequest as the
	 * transport.
	 */
	private void basicGetRequest() throws ConnectTimeoutException, ClientProtocolException, IOException, UnhandledServerResponseException, ManageOkResponseException, ManageErrorResponseException {
		Response response;
		if (this.cacheEnabled) {
			LogUtility.d(WebService.TAG, LOG_PREFIX, "Intentando recuperar los datos de la cache");
			try {
				// The key is the URL with params appended, as in the advanced requests.
				response = Cache.getInstance().getValueFromCache(Utilities.buildUrl(this.url, this.params));
				LogUtility.d(WebService.TAG, LOG_PREFIX, "Información recuperada de la cache con exito");
			}
			catch (final CacheException ex) {
				LogUtility.d(WebService.TAG, LOG_PREFIX, "Fallo al acceder a la cache de datos");
				response = this.getRequest(this.url, this.params, this.headers);
				if (response.status == SERVER_RESPONSE_OK) {
					try {
						Cache.getInstance().setValueIntoCache(Utilities.buildUrl(this.url, this.params), response);
					}
					catch (final CacheException cex) {
						LogUtility.d(WebService.TAG, LOG_PREFIX, "No se puedo guardar la información en la cache");
					}
				}
			}
		}
		else {
			response = this.getRequest(this.url, this.params, this.headers);
		}
		switch (response.status) {
			case SERVER_RESPONSE_OK:
				this.manageOkResponse(response);
			break;
			case SERVER_RESPONSE_ERROR:
				LogUtility.e(WebService.TAG, LOG_PREFIX, "El servidor devolvio error: " + response.data);
				this.manageErrorResponse(response);
			break;
			default:
				throw new UnhandledServerResponseException(response.data);
		}
	}

	/**
	 * Turns the HTTP response into a Response of status code and body text; the text is null when
	 * the response has no entity. The gzip path is taken on the first Content-Encoding element
	 * named gzip, compared case-insensitively; otherwise EntityUtils.toString reads the body, as
	 * UTF-8 unless the response names its charset.
	 */
	private ResponseHandler<Response> getDefaultResponseHandler() {
		return new ResponseHandler<Response>() {

			@Override
			public Response handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
				// This initial value, with null data, is what is returned when the reply has no
				// entity.
				Response localResponse = new Response(response.getStatusLine().getStatusCode(), null);
				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					final Header contentEncoding = entity.getContentEncoding();
					if (contentEncoding != null) {
						final HeaderElement[] codecs = contentEncoding.getElements();
						for (int i = 0; i < codecs.length; i++) {
							if (codecs[i].getName().equalsIgnoreCase("gzip")) {
								// Wrapping the entity makes getContent return a GZIPInputStream,
								// so the reader below sees decompressed bytes.
								final InputStream stream = new GzipDecompressingEntity(entity).getContent();
								// No charset is given, so the decompressed bytes are decoded with
								// the platform default charset rather than the UTF-8 used below.
								final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
								final StringBuilder data = new StringBuilder("");
								// readLine drops line terminators and nothing puts them back, so a
								// body "a\nb" becomes "ab".
								while (reader.ready()) {
									data.append(reader.readLine());
								}
								reader.close();
								// Returning here skips the EntityUtils path below, which would
								// read the compressed bytes.
								return new Response(response.getStatusLine().getStatusCode(), data.toString());
							}
						}
					}
					// Reached when the entity has no Content-Encoding or none of its elements is
					// gzip, for example deflate only.
					localResponse = new Response(response.getStatusLine().getStatusCode(), EntityUtils.toString(entity, "UTF-8"));
				}
				return localResponse;
			}
		};
	}

	/**
	 * Método para obtener los parámetros time out.
	 *
	 * @return Los parámetros de un time out.
	 */
	private HttpParams getTimeOutHttpParams() {
		// A fresh parameter set is built for each client, so an overridden getter takes effect on
		// the next request.
		final HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, this.getTimeOutConnection());
		HttpConnectionParams.setSoTimeout(httpParams, this.getTimeOutSocket());
		return httpParams;
	}

	/**
	 * Cabeceras.
	 *
	 * @return Un map con las cabeceras.
	 */
	public Map<String, String> getHeaders() {
		return this.headers;
	}

	public Map<String, String> getParams() {
		return this.params;
	}

	/**
	 * Takes url, params and headers as arguments rather than reading the fields, so a caller can
	 * use it for any URL. With params {a=1}, the URL passed to HttpGet is whatever
	 * Utilities.buildUrl produces from url and that map.
	 */
	public Response getRequest(final String url, final Map<String, String> params, final Map<String, String> headers) throws ClientProtocolException, IOException, ConnectTimeoutException {
		if (url == null) {
			throw new IllegalArgumentException("url");
		}
		final HttpGet httpget;
		if (params != null) {
			httpget = new HttpGet(Utilities.buildUrl(url, params));
		}
		else {
			httpget = new HttpGet(url);
		}
		if (headers != null) {
			for (final Map.Entry<String, String> header : headers.entrySet()) {
				httpget.addHeader(header.getKey(), header.getValue());
			}
		}
		// A new client is created for every call, using the default 3000 ms connect and 5000 ms
		// socket timeouts. execute hands the reply to the shared handler, which reads the body
		// fully.
		final HttpClient httpClient = new DefaultHttpClient(this.getTimeOutHttpParams());
		return httpClient.execute(httpget, this.getDefaultResponseHandler());
	}

	/**
	 * Get the connection timeout in milliseconds.
	 *
	 * @return Timeout in milliseconds.
	 */
	public int getTimeOutConnection() {
		return TIMEOUT_CONNECTION;
	}

	/**
	 * Get the socket timeout in milliseconds.
	 *
	 * @return Timeout in milliseconds.
	 */
	public int getTimeOutSocket() {
		return TIMEOUT_SOCKET;
	}

	/**
	 * Url sobre la que se realizan las peticiones.
	 *
	 * @return La url de conexión.
	 */
	public String getUrl() {
		return this.url;
	}

	protected abstract void manageErrorResponse(Response response) throws ManageErrorResponseException;

	protected abstract void manageOkResponse(Response response) throws ManageOkResponseException;

	/**
	 * Content-Type is set before the custom headers, and those are added with addHeader, so a
	 * Content-Type in the map is sent as a second header instead of replacing it. The body is
	 * encoded as UTF-8; a null value is reported as "body".
	 */
	public Response postRequest(final String url, final String contentType, final String value, final Map<String, String> headers) throws ClientProtocolException, IOException {
		if (url == null) {
			throw new IllegalArgumentException("url");
		}
		else if (contentType == null) {
			throw new IllegalArgumentException("contentType");
		}
		else if (value == null) {
			throw new IllegalArgumentException("body");
		}
		final HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type", contentType);

		if (headers != null) {
			for (final Map.Entry<String, String> header : headers.entrySet()) {
				httpPost.addHeader(header.getKey(), header.getValue());
			}
		}
		httpPost.setEntity(new StringEntity(value, "UTF-8"));
		return this.postRequest(httpPost);
	}

	/**
	 * Here the headers go first and setHeader then replaces any Content-Type they carried with the
	 * form type. With null params no entity is attached, so the POST has an empty body.
	 */
	public Response postRequest(final String url, final Map<String, String> params, final Map<String, String> headers) throws ClientProtocolException, IOException {
		if (url == null) {
			throw new IllegalArgumentException("url");
		}
		final HttpPost httpPost = new HttpPost(url);
		if (headers != null) {
			for (final Map.Entry<String, String> header : headers.entrySet()) {
				httpPost.addHeader(header.getKey(), header.getValue());
			}
		}
		if (params != null) {
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			httpPost.setEntity(new UrlEncodedFormEntity(Utilities.convertMapToNameValuePairList(params), "UTF-8"));
		}
		return this.postRequest(httpPost);

	}

	/**
	 * Shared by both POST overloads; like getRequest, it builds a new client with the timeout
	 * parameters for each call.
	 */
	public Response postRequest(final HttpPost httpPost) throws ClientProtocolException, IOException, ConnectTimeoutException {
		final HttpClient httpClient = new DefaultHttpClient(this.getTimeOutHttpParams());
		return httpClient.execute(httpPost, this.getDefaultResponseHandler());
	}

	/**
	 * The connectivity check comes first, so a NoInternetConnectionException means no request was
	 * attempted and the cache was not read.
	 */
	public void runAdvancedGetRequest() throws NoInternetConnectionException, RequestException, ServerErrorException {
		if (!this.thereIsConnection()) {
			throw new NoInternetConnectionException();
		}
		else {
			try {
				this.advancedGetRequest();
			}
			catch (final ConnectTimeoutException e) {
				throw new RequestException("Connection Timeout");
			}
			catch (final SocketTimeoutException e) {
				throw new RequestException("Socket Timeout");
			}
			catch (final ClientProtocolException e) {
				throw new RequestException("Protocolo erroneo");
			}
			catch (final IOException e) {
				throw new RequestException("Error al realizar la petición");
			}
			catch (final UnhandledServerResponseException e) {
				throw new RequestException("Respuesta del servidor no contemplada");
			}
			catch (final ManageOkResponseException e) {
				throw new RequestException("Error al manipular los datos de la resupesta del servidor");
			}
			catch (final ManageErrorResponseException e) {
				// An error object from the subclass's handler is passed on to the caller inside
				// ServerErrorException; without one, the caller only gets a generic
				// RequestException.
				if (e.getError() != null) {
					throw new ServerErrorException(e.getError());
				}
				else {
					throw new RequestException("El servidor devuelve error");
				}
			}
		}
	}

	/**
	 * Same connectivity check and exception translation as runAdvancedGetRequest, around the POST
	 * flow.
	 */
	public void runAdvancedPostRequest() throws NoInternetConnectionException, RequestException, ServerErrorException {
		if (!this.thereIsConnection()) {
			throw new NoInternetConnectionException();
		}
		try {
			this.advancedPostRequest();
		}
		catch (final ConnectTimeoutException e) {
			throw new RequestException("Connection Timeout");
		}
		catch (final SocketTimeoutException e) {
			throw new RequestException("Socket Timeout");
		}
		catch (final ClientProtocolException e) {
			throw new RequestException("Protocolo erroneo");
		}
		catch (final IOException e) {
			throw new RequestException("Error al realizar la petición");
		}
		catch (final UnhandledServerResponseException e) {
			throw new RequestException("Respuesta del servidor no contemplada");
		}
		catch (final ManageOkResponseException e) {
			throw new RequestException("Error al manipular los datos de la resupesta del servidor");
		}
		catch (final ManageErrorResponseException e) {
			if (e.getError() != null) {
				throw new ServerErrorException(e.getError());
			}
			else {
				throw new RequestException("El servidor devuelve error");
			}
		}
	}

	/**
	 * Same connectivity check and exception translation as runAdvancedGetRequest, around
	 * basicGetRequest.
	 */
	public void runBasicGetRequest() throws NoInternetConnectionException, RequestException, ServerErrorException {
		if (!this.thereIsConnection()) {
			throw new NoInternetConnectionException();
		}
		try {
			this.basicGetRequest();
		}
		catch (final ConnectTimeoutException e) {
			throw new RequestException("Connection Timeout");
		}
		catch (final SocketTimeoutException e) {
			throw new RequestException("Socket Timeout");
		}
		catch (final ClientProtocolException e) {
			throw new RequestException("Protocolo erroneo");
		}
		catch (final IOException e) {
			throw new RequestException("Error al realizar la petición");
		}
		catch (final UnhandledServerResponseException e) {
			throw new RequestException("Respuesta del servidor no contemplada");
		}
		catch (final ManageOkResponseException e) {
			throw new RequestException("Error al manipular los datos de la resupesta del servidor");
		}
		catch (final ManageErrorResponseException e) {
			if (e.getError() != null) {
				throw new ServerErrorException(e.getError());
			}
			else {
				throw new RequestException("El servidor devuelve error");
			}
		}

	}

	/**
	 * Cabeceras.
	 *
	 * @param headers
	 *            Un map con las cabeceras.
	 */
	public void setHeaders(final Map<String, String> headers) {
		this.headers = headers;
	}

	public void setParams(final Map<String, String> params) {
		this.params = params;
	}

	/**
	 * A null url is rejected with NullPointerException, not the IllegalArgumentException the
	 * request methods use.
	 */
	public void setUrl(final String url) throws MalformedURLException {
		if (url == null) {
			throw new NullPointerException("url");
		}
		else {
			// Constructing a URL only checks its syntax; on MalformedURLException the assignment
			// below is skipped and the previous url is kept.
			new URL(url);
			this.url = url;
		}
	}

	/**
	 * When WebService.context is null, connectivity cannot be checked, so the request is tried
	 * anyway and any network failure surfaces as a RequestException.
	 */
	private boolean thereIsConnection() {
		if (WebService.context != null) {
			return InternetConnection.thereIsConnection(WebService.context);
		}
		else {
			return true;
		}
	}

	/**
	 * Wraps a gzip-encoded entity so that reading it yields decompressed bytes; each getContent
	 * call opens a new GZIPInputStream over the wrapped content.
	 */
	static class GzipDecompressingEntity extends HttpEntityWrapper {

		public GzipDecompressingEntity(final HttpEntity entity) {
			super(entity);
		}

		@Override
		public InputStream getContent() throws IOException, IllegalStateException {
			final InputStream wrappedin = this.wrappedEntity.getContent();
			return new GZIPInputStream(wrappedin);
		}

		@Override
		public long getContentLength() {
			// The header's length counts compressed bytes and says nothing of the decompressed
			// size, so -1 reports the length as unknown.
			return -1;
		}
	}
}

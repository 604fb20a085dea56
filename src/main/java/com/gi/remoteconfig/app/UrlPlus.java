/*
 * Static helpers that fetch a URL's body as text and parse it as a JSON object. The fetch goes
 * either through URLConnection with optional gzip decoding and plain-text fallback, or through a
 * Request subclass from the webservice library. existsUrl only checks whether an input stream can
 * be opened.
 */
package com.gi.remoteconfig.app;

import com.gi.webservicelibrary.exception.ManageErrorResponseException;
import com.gi.webservicelibrary.exception.ManageOkResponseException;
import com.gi.webservicelibrary.net.Request;
import com.gi.webservicelibrary.net.Response;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UrlPlus {
	
	public static final String ENCODING_UTF8 = "UTF-8";
	
	/**
	 * Used as both connect and read timeout in readContentUrl, but only as connect timeout in
	 * existsUrl.
	 */
	private static int TIME_OUT_CONNECTION = 4500;

	/**
	 * True whenever getInputStream succeeds; any exception, including a timeout, yields false.
	 */
	public static boolean existsUrl(URL url){
		boolean response = false;
		try {
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(TIME_OUT_CONNECTION);
			InputStream in = connection.getInputStream();
			InputStreamReader inputStream = new InputStreamReader(in);
			if(inputStream != null){
				response = true;
			}
		} catch (Exception e) { }
		return response;
	}
	
	/**
	 * Defaults to UTF-8 with no gzip decoding.
	 */
	public static String readContentUrl(String baseUrl) throws Exception{
		return readContentUrl(baseUrl, ENCODING_UTF8, false);
	}
	
	private static String readContentUrl(String baseUrl, String encodingStr, boolean gzipCompression) throws Exception{
		URLConnection con;
		InputStream inputStream = null;
		String response = "";
		try {
			URL url = new URL(baseUrl);
			con = url.openConnection();
			con.setReadTimeout(TIME_OUT_CONNECTION);
			con.setConnectTimeout(TIME_OUT_CONNECTION);
			inputStream = new BufferedInputStream(con.getInputStream());
			// The large mark lets reset rewind past the header bytes GZIPInputStream consumed
			// before rejecting non-gzip data.
			inputStream.mark(Integer.MAX_VALUE);
			BufferedReader jsonReader = null;
			if(gzipCompression){
				if(inputStream instanceof GZIPInputStream) {
					jsonReader = new BufferedReader(new InputStreamReader(inputStream));
				}else{
					try{
						// This branch decodes with the platform default charset; encodingStr
						// applies only to plain-text reads.
						GZIPInputStream gzipStream = new GZIPInputStream(inputStream);
						jsonReader = new BufferedReader(new InputStreamReader(gzipStream));					
					}catch(Exception e){
						// Not gzip data: rewind and read it as plain text
						inputStream.reset();
						jsonReader = new BufferedReader(new InputStreamReader(inputStream, encodingStr));
					}
				}
			}else{
				jsonReader = new BufferedReader(new InputStreamReader(inputStream, encodingStr));
			}
			// Reads to the end of the stream. readLine drops line terminators, so lines are joined
			// with no separator. The replace removes the literal two characters backslash and r,
			// not carriage returns.
			String line;
			while ((line = jsonReader.readLine()) != null)
				response += line.replace("\\r", "");
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return response;
	}
		
	/**
	 * Returns the data of an OK response, or null when the error path ran, because
	 * manageErrorResponse stores nothing.
	 */
	private static String readContentUrlRequest(String baseUrl, String encoding, boolean gzipCompression) throws Exception{
		UrlRequest urlRequest = new UrlRequest(baseUrl);
		urlRequest.runBasicGetRequest();
		return urlRequest.getResponse();
	}
	
	/**
	 * Defaults to gzip decoding, unlike readContentUrl; plain bodies still parse through the reset
	 * fallback.
	 */
	public static Object readUrlInJson(String baseUrl, String encoding) throws Exception{
		return readUrlInJson(baseUrl, encoding, true);
	}
	
	public static Object readUrlInJson(String baseUrl, String encoding, boolean gzipCompression) throws Exception{
		String response = readContentUrl(baseUrl, encoding, gzipCompression);
		JSONTokener jsonTokener = new JSONTokener(response);
		// nextValue returns the first JSON value, so a body whose top level is an array makes the
		// cast throw ClassCastException.
		return (JSONObject) jsonTokener.nextValue();
	}
	
	public static Object readUrlInJsonRequest(String baseUrl, String encoding, boolean gzipCompression) throws Exception{
		String response = readContentUrlRequest(baseUrl, encoding, gzipCompression);
		JSONTokener jsonTokener = new JSONTokener(response);
		return (JSONObject) jsonTokener.nextValue();
	}
	
	/**
	 * Uses its own 5000 ms timeouts, separate from TIME_OUT_CONNECTION.
	 */
	private static class UrlRequest extends Request{

		private String response = null;
		
		public UrlRequest(String baseUrl) throws MalformedURLException {
			super(baseUrl);
		}

		public String getResponse(){
			return response;
		}
		
		@Override
		protected void manageErrorResponse(Response response) throws ManageErrorResponseException {
		}

		@Override
		protected void manageOkResponse(Response response) throws ManageOkResponseException {
			this.response = response.data;
		}

		@Override
		public int getTimeOutConnection() {
			return 5000;
		}

		@Override
		public int getTimeOutSocket() {
			return 5000;
		}

	}
}

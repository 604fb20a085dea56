/*
 * Opens URLs with a 4500 ms timeout and reads their bodies as text or JSON. The public
 * readContentUrl reads UTF-8 without decompression. readUrlInJson defaults to trying gzip first
 * and parses the text with JSONTokener.
 */
package com.gi.androidutilities.net.download;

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
	private static int TIME_OUT_CONNECTION = 4500; 

	public static boolean existsUrl(URL url) {
		boolean exists = false;
		try {
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(TIME_OUT_CONNECTION);
			// Opening the stream is what sends the request. Any failure, including an HTTP error
			// status, returns false.
			new InputStreamReader(connection.getInputStream());
			exists = true;
		} catch (Exception e) {
			exists = false;
		}

		return exists;
	}

	public static String readContentUrl(String myUrl) throws Exception {
		return readContentUrl(myUrl, ENCODING_UTF8, false);
	}

	private static String readContentUrl(String myUrl, String encoding, boolean isGzip) throws Exception {
		String result = "";
		try {
			URL url = new URL(myUrl);
			URLConnection connection = url.openConnection();
			connection.setReadTimeout(TIME_OUT_CONNECTION);
			connection.setConnectTimeout(TIME_OUT_CONNECTION);
			InputStream inputStreamUrl = new BufferedInputStream(connection.getInputStream());
			// The mark lets reset rewind to the first byte when the GZIPInputStream constructor
			// fails on a body that is not gzip. The bytes it consumed are then read again as plain
			// text.
			inputStreamUrl.mark(Integer.MAX_VALUE);
 
			BufferedReader buffer;
			if (isGzip) {
				if (inputStreamUrl instanceof GZIPInputStream) {
					buffer = new BufferedReader(new InputStreamReader(inputStreamUrl));
				} else {
					try {
						buffer = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStreamUrl)));
					} catch (Exception e) {
						inputStreamUrl.reset();
						buffer = new BufferedReader(new InputStreamReader(inputStreamUrl, encoding));
					}
				}
			} else {
				buffer = new BufferedReader(new InputStreamReader(inputStreamUrl, encoding));
			}

			String line;
			// readLine drops line ends, so the lines are joined with no separator.
			while ((line = buffer.readLine()) != null) {
				String out = line.replace("\\r", "");
				result += out;
			}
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

		return result;
	}

	public static Object readUrlInJson(String myUrl, String encoding) throws Exception {
		return readUrlInJson(myUrl, encoding, true);
	}

	public static Object readUrlInJson(String myUrl, String encoding, boolean isGzip) throws Exception {
		String result = readContentUrl(myUrl, encoding, isGzip);

		// Throws when the text is not a JSON object, because any other value fails the cast.
		return (JSONObject) new JSONTokener(result).nextValue();
	}

}

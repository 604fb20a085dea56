package com.gi.webservicelibrary.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class Utilities {

	/**
	 * Appends the params to the url as a UTF-8 encoded query; without params the url is returned
	 * as it is.
	 */
	public static String buildUrl(final String url, final Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?")
				+ URLEncodedUtils.format(convertMapToNameValuePairList(params), "UTF-8");
	}

	public static List<NameValuePair> convertMapToNameValuePairList(final Map<String, String> params) {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		return pairs;
	}
}

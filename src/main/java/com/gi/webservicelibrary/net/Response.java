package com.gi.webservicelibrary.net;

/**
 * The status code and body text of a server response
 */
public class Response {

	public final int status;

	public final String data;

	public Response(final int status, final String data) {
		this.status = status;
		this.data = data;
	}
}

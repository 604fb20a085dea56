package com.gi.webservicelibrary.exception;

/**
 * A checked exception with no fields of its own. Each constructor passes its optional message and
 * cause straight to Exception.
 */
public class RequestException extends Exception {

	private static final long serialVersionUID = -8000175977235828443L;

	public RequestException() {
		super();
	}

	public RequestException(String detailMessage) {
		super(detailMessage);
	}

	public RequestException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public RequestException(Throwable throwable) {
		super(throwable);
	}
}

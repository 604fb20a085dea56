package com.gi.webservicelibrary.exception;

/**
 * A checked exception with no extra fields. Its constructors only pass an optional message and an
 * optional cause through to Exception.
 */
public class NoInternetConnectionException extends Exception {

	private static final long serialVersionUID = 3347845729455573187L;

	public NoInternetConnectionException() {
		super();
	}

	public NoInternetConnectionException(String detailMessage) {
		super(detailMessage);
	}

	public NoInternetConnectionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NoInternetConnectionException(Throwable throwable) {
		super(throwable);
	}
}

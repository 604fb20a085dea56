package com.gi.webservicelibrary.exception;

/**
 * A checked exception with no state beyond Exception. Its constructors forward only an optional
 * detail message and an optional cause to the superclass.
 */
public class UnhandledServerResponseException extends Exception {

	private static final long serialVersionUID = 5320791327257044959L;

	public UnhandledServerResponseException() {
		super();
	}

	public UnhandledServerResponseException(String detailMessage) {
		super(detailMessage);
	}

	public UnhandledServerResponseException(String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

	public UnhandledServerResponseException(Throwable throwable) {
		super(throwable);
	}
}

package com.gi.webservicelibrary.exception;

/**
 * A checked exception with no extra state. The Gson request classes throw it from manageOkResponse
 * when the response body does not parse as JSON into the target type.
 */
public class ManageOkResponseException extends Exception {

	private static final long serialVersionUID = -5788971286578669500L;

	public ManageOkResponseException() {
		super();
	}

	public ManageOkResponseException(String detailMessage) {
		super(detailMessage);
	}

	public ManageOkResponseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ManageOkResponseException(Throwable throwable) {
		super(throwable);
	}
}

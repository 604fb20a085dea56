/*
 * A checked exception that can carry an Error model. Only the constructor that takes an Error sets
 * that field, so getError returns null for instances built any other way unless setError is called
 * later.
 */
package com.gi.webservicelibrary.exception;

import com.gi.webservicelibrary.model.Error;

public class ManageErrorResponseException extends Exception {

	private static final long serialVersionUID = 3718428078472683931L;

	private Error error;

	public ManageErrorResponseException() {
		super();
	}

	public ManageErrorResponseException(Error error) {
		super();
		this.setError(error);
	}

	public ManageErrorResponseException(String detailMessage) {
		super(detailMessage);
	}

	public ManageErrorResponseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ManageErrorResponseException(Throwable throwable) {
		super(throwable);
	}

	public Error getError() {
		return this.error;
	}

	public void setError(Error error) {
		this.error = error;
	}
}

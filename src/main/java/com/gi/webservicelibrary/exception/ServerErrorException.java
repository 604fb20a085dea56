package com.gi.webservicelibrary.exception;

import com.gi.webservicelibrary.model.Error;

/**
 * A checked exception that can carry an Error model. The field is set only by the constructor that
 * takes an Error or by setError, so instances built from a message or a cause return null from
 * getError.
 */
public class ServerErrorException extends Exception {

	private static final long serialVersionUID = -8000175977235828443L;

	private Error error;

	public ServerErrorException() {
		super();
	}

	public ServerErrorException(Error error) {
		super();
		this.setError(error);
	}

	public ServerErrorException(String detailMessage) {
		super(detailMessage);
	}

	public ServerErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ServerErrorException(Throwable throwable) {
		super(throwable);
	}

	public Error getError() {
		return this.error;
	}

	public void setError(Error error) {
		this.error = error;
	}
}

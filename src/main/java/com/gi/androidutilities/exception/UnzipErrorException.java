/*
 * Checked exception with no behaviour of its own; each constructor passes its message and cause
 * directly to Exception.
 */
package com.gi.androidutilities.exception;

public class UnzipErrorException extends Exception {
	private static final long serialVersionUID = 5031705529518580168L;

	public UnzipErrorException() {
		super();
	}

	public UnzipErrorException(String message) {
		super(message);
	}

	public UnzipErrorException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public UnzipErrorException(Throwable throwable) {
		super(throwable);
	}
}

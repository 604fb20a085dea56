/*
 * Checked exception with no behaviour of its own: each constructor hands its message and cause
 * straight to Exception, so callers must catch or declare it.
 */
package com.gi.androidutilities.exception;

public class CreateDirectoriesException extends Exception {
	private static final long serialVersionUID = -4933900594973236917L;

	public CreateDirectoriesException() {
		super();
	}

	public CreateDirectoriesException(String message) {
		super(message);
	}

	public CreateDirectoriesException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public CreateDirectoriesException(Throwable throwable) {
		super(throwable);
	}
}

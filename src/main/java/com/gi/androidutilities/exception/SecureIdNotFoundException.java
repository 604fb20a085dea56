/*
 * Checked exception that adds nothing to Exception: the constructors forward an optional message
 * and cause, and callers must catch or declare it.
 */
package com.gi.androidutilities.exception;

public class SecureIdNotFoundException extends Exception {
	private static final long serialVersionUID = 3347845729455573187L;

	public SecureIdNotFoundException() {
		super();
	}

	public SecureIdNotFoundException(String message) {
		super(message);
	}

	public SecureIdNotFoundException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public SecureIdNotFoundException(Throwable throwable) {
		super(throwable);
	}


}

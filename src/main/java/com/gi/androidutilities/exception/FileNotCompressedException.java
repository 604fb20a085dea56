/*
 * Checked exception with no extra state or logic; its four constructors mirror Exception's and
 * pass message and cause through unchanged.
 */
package com.gi.androidutilities.exception;

public class FileNotCompressedException extends Exception {
	private static final long serialVersionUID = -7954225301294078803L;

	public FileNotCompressedException() {
		super();
	}

	public FileNotCompressedException(String message) {
		super(message);
	}

	public FileNotCompressedException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public FileNotCompressedException(Throwable throwable) {
		super(throwable);
	}
}

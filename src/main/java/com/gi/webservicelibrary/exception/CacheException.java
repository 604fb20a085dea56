package com.gi.webservicelibrary.exception;

/**
 * The cache has no valid entry for a request, or was never created.
 */
public class CacheException extends Exception {

	private static final long serialVersionUID = -1706281254416370151L;

	public CacheException() {
		super();
	}

	public CacheException(String detailMessage) {
		super(detailMessage);
	}

	public CacheException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CacheException(Throwable throwable) {
		super(throwable);
	}
}

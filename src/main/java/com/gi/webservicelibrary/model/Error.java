package com.gi.webservicelibrary.model;

/**
 * The error a server describes in its response, carried by ServerErrorException.
 */
public class Error extends AbstractEntity {

	private static final long serialVersionUID = 1L;
}

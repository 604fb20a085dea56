package com.gi.webservicelibrary.model;

import java.io.Serializable;

/**
 * Base of the model classes that Gson fills from a server response.
 */
public abstract class AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}

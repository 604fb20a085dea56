/*
 * Holds a recipient address and the query parameters parsed from a mailto link. getCc and
 * getSubject look up fixed keys in the live map that getParameters exposes, and return null when a
 * key is absent.
 */
package com.gi.androidutilities.manager.dto;

import java.util.HashMap;

public class EmailInfo {
	private static final String COPY_TO = "cc";
	private static final String SUBJECT = "subject";
	
	private String mailTo;
	private HashMap<String, String> parameters;
	
	public EmailInfo (String mailTo) {
		this.mailTo = mailTo;
		this.parameters = new HashMap<String, String>();
	}

	public String getCc() {
		return this.parameters != null ? this.parameters.get(COPY_TO) : null;
	}

	public String getMailTo() {
		return mailTo;
	}

	public HashMap<String, String> getParameters() {
		return this.parameters;
	}

	public String getSubject() {
		return this.parameters != null ? this.parameters.get(SUBJECT) : null;
	}
}

package com.gi.webservicelibrary;

import android.content.Context;

/**
 * Library-wide settings: the log tag, and the context that requests use to check the connection
 * (none set means a connection is assumed).
 */
public class WebService {

	public static final String TAG = "WebService";

	public static Context context;
}

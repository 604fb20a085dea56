/*
 * Wraps android.util.Log behind compile-time switches: each level writes only when its flag is on,
 * and every level except debug also needs DEBUG_MODE. With the values shown, only debug messages
 * are written. The overloads taking two Strings join both messages with a hyphen before logging.
 */
package com.gi.androidutilities.util.log;

import android.util.Log;

public class LogUtility
{
	/**
	 * Master switch for the verbose, error, info and warning methods; the debug methods ignore it.
	 */
	public static final boolean DEBUG_MODE = false;
	public static final boolean SHOW_VERBOSE = false;
	/**
	 * The only flag set to true, and on its own it enables the d methods.
	 */
	public static final boolean SHOW_DEBUG = true;
	public static final boolean SHOW_ERROR = false;
	public static final boolean SHOW_INFO = false;
	public static final boolean SHOW_WARN = false;
	
	public static void v(String tag, String mensaje)
	{
		if(DEBUG_MODE && SHOW_VERBOSE) Log.v(tag, mensaje);
	}
	
	public static void v(String tag, String mensaje, Throwable tr)
	{
		if(DEBUG_MODE && SHOW_VERBOSE) Log.v(tag, mensaje, tr);
	}
	
	public static void v(String tag, String mensaje, String mensaje2)
	{
		if(DEBUG_MODE && SHOW_VERBOSE) Log.v(tag, mensaje + "-" + mensaje2);
	}
	
	public static void e(String tag, String mensaje)
	{
		// Error output stays off even if DEBUG_MODE is switched on, because SHOW_ERROR is also
		// false.
		if(DEBUG_MODE && SHOW_ERROR) Log.e(tag, mensaje);
	}
	
	public static void e(String tag, String mensaje, Throwable tr)
	{
		if(DEBUG_MODE && SHOW_ERROR) Log.e(tag, mensaje, tr);
	}
	
	public static void e(String tag, String mensaje, String mensaje2)
	{
		if(DEBUG_MODE && SHOW_ERROR) Log.e(tag, mensaje + "-" + mensaje2);
	}
	
	public static void I(String tag, String mensaje, Throwable tr)
	{
		if(DEBUG_MODE && SHOW_INFO) Log.i(tag, mensaje, tr);
	}
	
	public static void i(String tag, String mensaje)
	{
		if(DEBUG_MODE && SHOW_INFO) Log.i(tag, mensaje);
	}
	
	public static void i(String tag, String mensaje, String mensaje2)
	{
		if(DEBUG_MODE && SHOW_INFO) Log.i(tag, mensaje + "-" + mensaje2);
	}
	
	public static void d(String tag, String mensaje)
	{
		if(SHOW_DEBUG) Log.d(tag, mensaje);
	}
	
	public static void d(String tag, String mensaje, Throwable tr)
	{
		if(SHOW_DEBUG) Log.d(tag, mensaje, tr);
	}
	
	/**
	 * For example, d("Net", "start", "ok") writes "start-ok" under the tag Net.
	 */
	public static void d(String tag, String mensaje, String mensaje2)
	{
		if(SHOW_DEBUG)
		{
			Log.d(tag, mensaje + "-" + mensaje2);
		}
	}
	
	public static void w(String tag, String mensaje)
	{
		if(DEBUG_MODE && SHOW_WARN) Log.w(tag, mensaje);
	}
	
	public static void w(String tag, String mensaje, Throwable tr)
	{
		if(DEBUG_MODE && SHOW_WARN) Log.w(tag, mensaje, tr);
	}
	
	public static void w(String tag, String mensaje, String mensaje2)
	{
		if(DEBUG_MODE && SHOW_WARN) Log.w(tag, mensaje + "-" + mensaje2);
	}
}

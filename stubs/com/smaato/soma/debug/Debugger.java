/*
 * Stand-in for the Smaato SDK (an ad service that is not rebuilt): its debug level.
 */
package com.smaato.soma.debug;

public class Debugger {

	public static int debugMode;

	public static void setDebugMode(int mode) {
		debugMode = mode;
	}
}

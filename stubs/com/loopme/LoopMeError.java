/*
 * Stand-in for the LoopMe SDK (an ad service that is not rebuilt): why a load failed.
 */
package com.loopme;

public class LoopMeError {

	public final String message;

	public LoopMeError(String message) {
		this.message = message;
	}
}

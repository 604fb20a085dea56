/*
 * Stand-in for the Chartboost SDK (an ad service that is not rebuilt): its error codes.
 */
package com.chartboost.sdk.Model;

public final class CBError {

	public enum CBImpressionError {
		SESSION_NOT_STARTED, NO_AD_FOUND
	}

	public enum CBClickError {
		URI_INVALID
	}
}

/*
 * Stand-in for Google Mobile Ads (an ad service that is not rebuilt): an ad request.
 */
package com.google.android.gms.ads;

public class AdRequest {

	/** The request carries no ad unit; the network answers with this code when it has no ad for the unit. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

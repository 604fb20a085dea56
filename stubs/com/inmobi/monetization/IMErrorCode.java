/*
 * Stand-in for the InMobi SDK (an ad service that is not rebuilt).
 */
package com.inmobi.monetization;

public enum IMErrorCode {
	INVALID_REQUEST, NO_FILL
}

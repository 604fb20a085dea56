/*
 * Stand-in for the Ad4Kids SDK (an ad service that is not rebuilt): why a load failed.
 */
package com.ad4kids.mobileads;

public enum Ad4KidsErrorCode {
	NO_FILL
}

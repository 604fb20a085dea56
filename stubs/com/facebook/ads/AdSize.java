/*
 * Stand-in for Facebook Audience Network (an ad service that is not rebuilt): banner heights.
 */
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50, BANNER_HEIGHT_90
}

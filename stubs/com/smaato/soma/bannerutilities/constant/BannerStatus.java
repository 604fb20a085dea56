/*
 * Stand-in for the Smaato SDK (an ad service that is not rebuilt): the result of a banner load.
 */
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
	SUCCESS, ERROR
}

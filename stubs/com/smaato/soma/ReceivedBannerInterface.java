/*
 * Stand-in for the Smaato SDK (an ad service that is not rebuilt).
 */
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {

	BannerStatus getStatus();
}

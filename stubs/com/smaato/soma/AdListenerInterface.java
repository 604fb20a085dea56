/*
 * Stand-in for the Smaato SDK (an ad service that is not rebuilt).
 */
package com.smaato.soma;

public interface AdListenerInterface {

	void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface receivedBanner);
}

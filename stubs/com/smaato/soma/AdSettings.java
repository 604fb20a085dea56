/*
 * Stand-in for the Smaato SDK (an ad service that is not rebuilt): the ids and kind of ad asked for.
 */
package com.smaato.soma;

public class AdSettings {

	public long publisherId;
	public long adspaceId;
	public AdType adType;
	public AdDimension adDimension = AdDimension.DEFAULT;

	public void setPublisherId(long publisherId) {
		this.publisherId = publisherId;
	}

	public void setAdspaceId(long adspaceId) {
		this.adspaceId = adspaceId;
	}

	public void setAdType(AdType adType) {
		this.adType = adType;
	}

	public void setAdDimension(AdDimension adDimension) {
		this.adDimension = adDimension;
	}
}

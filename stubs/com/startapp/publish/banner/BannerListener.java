/*
 * Stand-in for the StartApp SDK (an ad service that is not rebuilt).
 */
package com.startapp.publish.banner;

import android.view.View;

public interface BannerListener {

	void onReceiveAd(View view);

	void onFailedToReceiveAd(View view);

	void onClick(View view);
}

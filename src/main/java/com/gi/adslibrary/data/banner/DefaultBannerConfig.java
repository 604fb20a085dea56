package com.gi.adslibrary.data.banner;

import android.app.Activity;
import android.view.View;

/**
 * Given by the app: the placeholder banner shown until a real one loads.
 */
public interface DefaultBannerConfig {

	public View getBanner(Activity activity);
}

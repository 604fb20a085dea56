/*
 * Base activity that shows or hides the tab strip (android.R.id.tabs) with 500 ms animations on
 * each Menu key press, then lets the key reach normal handling. Subclasses must set context to an
 * Activity whose layout holds that view.
 */
package com.gi.androidutilities.gui;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gi.androidutilities.R;

public abstract class MultiTabsMenu extends Activity {

	protected Context context;
	protected View tabWidget;

	/**
	 * Looks the strip up again on every press instead of caching it.
	 */
	protected void getTabsContainerReference() {
		Activity activityContext = (Activity) context;
		tabWidget = (View) activityContext.findViewById(android.R.id.tabs);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			getTabsContainerReference();
			if (tabWidget.getVisibility() == View.VISIBLE) {
				Animation a = AnimationUtils.loadAnimation(MultiTabsMenu.this, R.anim.hide_menu);
				// Both directions override the animation resource's duration with 500 ms.
				a.setDuration(500);
				tabWidget.startAnimation(a);
				tabWidget.setVisibility(View.GONE);
			} else {
				Animation a = AnimationUtils.loadAnimation(MultiTabsMenu.this, R.anim.show_menu);
				a.setDuration(500);
				// fillAfter keeps the last frame of the show animation. The strip is made VISIBLE
				// first, as a GONE view does not run its animation.
				a.setFillAfter(true);
				tabWidget.setVisibility(View.VISIBLE);
				tabWidget.startAnimation(a);
				// When the show animation ends, the strip is set VISIBLE again, so it stays shown
				// after the last frame.
				a.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
						tabWidget.setVisibility(View.VISIBLE);
					}
				});
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

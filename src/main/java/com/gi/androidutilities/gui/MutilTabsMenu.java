/*
 * Same Menu-key toggle of the tab strip as MultiTabsMenu, but hiding keeps the animation's own
 * duration and showing is immediate, with no animation.
 */
package com.gi.androidutilities.gui;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TabWidget;

import com.gi.androidutilities.R;

public abstract class MutilTabsMenu extends Activity {

	protected Context context;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Activity a = (Activity) context;
			// The casts need context set to an Activity whose layout holds a TabWidget as
			// android.R.id.tabs.
			TabWidget tab = (TabWidget) a.findViewById(android.R.id.tabs);
			if (tab.getVisibility() == View.VISIBLE) {
				tab.startAnimation(AnimationUtils.loadAnimation(MutilTabsMenu.this, R.anim.hide_menu));
				tab.setVisibility(View.GONE);
			} else {
				tab.setVisibility(View.VISIBLE);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

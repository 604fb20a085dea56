/*
 * Click listener for the tab at index. Through the shared OnTabItemsCleeperListener, it blocks
 * every tab listener in the group before acting, so one tap cannot start several tab changes.
 */
package com.gi.androidutilities.gui;

import android.widget.TabHost;

public class CustomTabHellCleeperListener extends OnHellCleeperListener {

	private TabHost tabHost;
	private int index;
	private OnTabItemsCleeperListener onTabItemsCleeperListener;

	public CustomTabHellCleeperListener(TabHost tabHost, int index) {
		super();
		this.tabHost = tabHost;
		this.index = index;
	}

	@Override
	public void doSomethingDude() {
		// Locks the whole group, then reopens only this listener. If the tab is already current,
		// the group reopens; after a switch, the others stay locked until unlockTheStreets runs.
		onTabItemsCleeperListener.lockTheStreets();
		unlockThatShit();
		if (tabHost.getCurrentTab() == index) {
			onTabItemsCleeperListener.unlockTheStreets();
		} else {
			tabHost.setCurrentTab(index);
		}

	}

	public OnTabItemsCleeperListener getOnTabItemsCleeperListener() {
		return onTabItemsCleeperListener;
	}

	public TabHost getmTabHost() {
		return tabHost;
	}

	public void setOnTabItemsCleeperListener(OnTabItemsCleeperListener onTabItemsCleeperListener) {
		this.onTabItemsCleeperListener = onTabItemsCleeperListener;
	}

	public void setmTabHost(TabHost tabHost) {
		this.tabHost = tabHost;
	}
}

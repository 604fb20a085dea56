/*
 * Keeps a group of tab listeners that lock and unlock together. Each CustomTabHellCleeperListener
 * calls back into lockTheStreets and unlockTheStreets here.
 */
package com.gi.androidutilities.gui;

import java.util.LinkedList;
import java.util.List;

public class OnTabItemsCleeperListener {

	private List<CustomTabHellCleeperListener> cleeperList = new LinkedList<CustomTabHellCleeperListener>();

	protected OnTabItemsCleeperListener() {
	}

	/**
	 * Links the listener back to this group before adding it, and returns it so it can be set on a
	 * view in one expression.
	 */
	public CustomTabHellCleeperListener addCustomTabListener(CustomTabHellCleeperListener cthcl) {
		cthcl.setOnTabItemsCleeperListener(this);
		cleeperList.add(cthcl);
		return cthcl;
	}

	public void lockTheStreets() {
		if (cleeperList != null && !cleeperList.isEmpty()) {
			for (CustomTabHellCleeperListener customTabHellCleeperListener : cleeperList) {
				customTabHellCleeperListener.lockThatShit();
			}
		}
	}

	/**
	 * Listeners in the new list are not linked back to this group; a null list makes lock and
	 * unlock do nothing.
	 */
	public void setCleeperList(List<CustomTabHellCleeperListener> cleeperList) {
		this.cleeperList = cleeperList;
	}

	public void unlockTheStreets() {
		if (cleeperList != null && !cleeperList.isEmpty()) {
			for (CustomTabHellCleeperListener customTabHellCleeperListener : cleeperList) {
				customTabHellCleeperListener.unlockThatShit();
			}
		}
	}
}

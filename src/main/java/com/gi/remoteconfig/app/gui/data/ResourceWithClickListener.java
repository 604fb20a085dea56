/*
 * Plain holder that pairs an int resouce with an OnClickListener; both come from the constructor
 * and can be replaced through setters, and nothing here checks the int or the listener for null.
 */
package com.gi.remoteconfig.app.gui.data;

import android.view.View.OnClickListener;

public class ResourceWithClickListener {
	
	private int resouce;
	private OnClickListener clickListener;
	
	public ResourceWithClickListener(int resouce, OnClickListener clickListener) {
		super();
		this.resouce = resouce;
		this.clickListener = clickListener;
	}

	public OnClickListener getClickListener() {
		return clickListener;
	}

	public int getResouce() {
		return resouce;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setResouce(int resouce) {
		this.resouce = resouce;
	}
}

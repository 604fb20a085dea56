package com.gi.remoteconfig.app.gui.data;

import android.app.Dialog;

/**
 * Lets the host wire its own listeners on a custom dialog once it is built.
 */
public interface OnEventListener {

	public void setListeners(Dialog dialog);
}

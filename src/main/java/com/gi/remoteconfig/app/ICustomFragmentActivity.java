package com.gi.remoteconfig.app;

/**
 * An activity that hosts one dialog at a time.
 */
public interface ICustomFragmentActivity {

	public void dismissCustomDialogs();
}

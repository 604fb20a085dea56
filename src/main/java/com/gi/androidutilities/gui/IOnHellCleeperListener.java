package com.gi.androidutilities.gui;

/**
 * A click gate that lets one click through until it is unlocked again
 */
public interface IOnHellCleeperListener {

	public void unlockThatShit();
}

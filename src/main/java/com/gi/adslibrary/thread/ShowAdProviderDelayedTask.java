package com.gi.adslibrary.thread;

import android.os.AsyncTask;

/**
 * A task that brings an ads provider back after a while; a manager that offers one returns it
 * from getDelayedTask.
 */
public abstract class ShowAdProviderDelayedTask extends AsyncTask<Void, Void, Void> {
}

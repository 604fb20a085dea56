package com.gi.androidutilities.connectivity;

import android.content.Context;

import com.gi.androidutilities.util.storage.FilesDownloader;

public class InternetConnection {

	/**
	 * @return true when there is an active network connection
	 */
	public static boolean thereIsConnection(Context context) {
		return FilesDownloader.thereIsConnection(context);
	}
}

package com.gi.adslibrary.util;

import android.content.Context;

public class InternetConnection {

	/**
	 * @return true when there is an active network connection
	 */
	public static boolean checkConnection(Context context) {
		return com.gi.androidutilities.connectivity.InternetConnection.thereIsConnection(context);
	}
}

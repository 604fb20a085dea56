/*
 * Stand-in for the LeadBolt SDK (an ad service that is not rebuilt): it keeps the session; modules are answered on the main looper, served while a session with a key is open.
 */
package com.appfireworks.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appfireworks.android.listener.AppModuleListener;

public class AppTracker {

	public static String apiKey;
	private static AppModuleListener listener;

	public static void startSession(Context context, String key, AppModuleListener moduleListener) {
		apiKey = key;
		listener = moduleListener;
	}

	public static void closeSession(Context context, boolean finish) {
		apiKey = null;
	}

	public static void loadModule(Context context, String location) {
		AppModuleListener current = listener;
		boolean served = apiKey != null && !apiKey.isEmpty();
		new Handler(Looper.getMainLooper()).post(() -> {
			if (served) {
				current.onModuleLoaded();
			} else {
				current.onModuleFailed();
			}
		});
	}

	public static void loadModuleToCache(Context context, String location) {
		AppModuleListener current = listener;
		if (apiKey != null && !apiKey.isEmpty()) {
			new Handler(Looper.getMainLooper()).post(current::onModuleCached);
		}
	}
}

package com.gi.androidutilities.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Manager para tareas relacionadas con Activities
 */
public class ActivityUtilManager {

	public static ComponentName getCurrentTopActivity(Context context) {
		// Only the first running task is read and taken as the one in front. get(0) throws if the
		// list comes back empty.
		ActivityManager.RunningTaskInfo info = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1)
				.get(0);
		return info.topActivity;
	}

	public static String getNameCurrentTopActivity(Context context) {
		return getCurrentTopActivity(context).getClassName().toString();
	}

	/**
	 * Verifica si la activity no está en foreground. Si está desbloqueando el
	 * teléfono puede dar false.
	 */
	public static boolean isActivityInBackground(Activity activity) {
		return !isActivityInForeground(activity);
	}

	/**
	 * Verifica si la activity está en foreground. Si está desbloqueando el
	 * teléfono puede dar true.
	 */
	public static boolean isActivityInForeground(Activity activity) {
		Boolean result = false;

		if (activity != null) {
			String top = getNameCurrentTopActivity(activity);
			String current = activity.getClass().getName();
			// Compares the full class name of this activity with the top activity's class name. A
			// null activity gives false.
			result = current.equals(top);
		}

		return result;
	}

	/**
	 * Verifica si el paquete no está en foreground. Si está desbloqueando el
	 * teléfono puede dar false.
	 */
	public static boolean isApplicationInBackground(Activity activity) {
		return !isApplicationInForeground(activity);
	}

	/**
	 * Verifica si el paquete está en foreground. Si está desbloqueando el
	 * teléfono puede dar true.
	 */
	public static boolean isApplicationInForeground(Activity activity) {
		Boolean result = false;

		if (activity != null) {
			String currentPackageName = activity.getApplicationContext()
					.getPackageName();
			ComponentName top = getCurrentTopActivity(activity);
			String topPackageName = top.getPackageName();
			// Compares packages rather than classes, so any activity of this application being on
			// top counts as foreground.
			result = currentPackageName.equals(topPackageName);
		}

		return result;
	}

}

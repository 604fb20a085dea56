/*
 * Keeps at most one full wake lock in static fields shared by all callers; stopWakeLock releases
 * it and lets a later call acquire a new one.
 */
package com.gi.androidutilities.util.lock;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtility {
	private static String tag = "WakeLockService";
	static PowerManager pm;
	static PowerManager.WakeLock wl;

	public static void stopWakeLock() {
		if(wl!=null)
		{
			wl.release();
			wl = null;
		}
	}
	public static void wakeLock(Context context)
	{
		if(pm==null)
		{
			pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		}
		
        // A second call while the lock is held does nothing, so one release undoes any number of
        // calls.
        if (wl == null)
        {
            wl= pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, tag);
            wl.acquire();
        }  
	}
}

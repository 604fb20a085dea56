/*
 * Tracks how many activities are in the foreground in one lazily created shared instance. The
 * count changes only through the increment and decrement methods, so it stays balanced only when
 * callers pair them. The background check reads it together with the activity's state and a
 * session flag.
 */
package com.gi.androidutilities.util.system;

import android.app.Activity;

public class ControlBackgroundApplication {
	
	private static ControlBackgroundApplication controlBackgroundApplication;
	
	private int numActivitiesInForeground = 0;
		
	
	public static ControlBackgroundApplication instanceControlBackgroundApplication(){
		if(controlBackgroundApplication == null){
			controlBackgroundApplication = new ControlBackgroundApplication();
		}
		return controlBackgroundApplication;
	}
	

	public void decrementActivitiesInForeground(){
		numActivitiesInForeground--;
	}
	
	public void incrementActivitiesInForeground(){
		numActivitiesInForeground++;
	}
	
	public boolean isThisApplicationComeFromBackground(Activity activity, boolean isThereActiveSession){
		// True only when no activity is counted as foreground, the given activity is not
		// finishing, and a session is active.
		return numActivitiesInForeground == 0 && !activity.isFinishing() && isThereActiveSession;
	}
	
	

}

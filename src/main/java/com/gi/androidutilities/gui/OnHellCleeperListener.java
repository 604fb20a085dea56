/*
 * Click listener that runs doSomethingDude only on the first click after a reset; later clicks are
 * logged and ignored until unlockThatShit.
 */
package com.gi.androidutilities.gui;

import android.view.View;

import com.gi.androidutilities.util.log.LogUtility;

public abstract class OnHellCleeperListener implements View.OnClickListener, IOnHellCleeperListener{

	private int sem = 0;
	
	public void actionDelay(){
		doSomethingDude();
	}
	
	public abstract void doSomethingDude();
	
	/**
	 * Sets the counter to 1, so the next click raises it to 2 and is ignored.
	 */
	public void lockThatShit(){
		sem=1;
	}
	
	@Override
	public synchronized void onClick(View v) {
		sem++;
		if (sem == 1){
			actionDelay();
		}else{
			LogUtility.i("AndroidUtilities", "OnHellCleeperListener", "Evento no permitido -> " + sem);
		}
	}
	
	@Override
	public void unlockThatShit(){
		sem=0;
	}
}

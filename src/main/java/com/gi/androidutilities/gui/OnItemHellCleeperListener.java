/*
 * Item-click listener that passes only the first item click since the last unlockThatShit on to
 * doSomethingDude; later ones are logged.
 */
package com.gi.androidutilities.gui;

import android.view.View;
import android.widget.AdapterView;

import com.gi.androidutilities.util.log.LogUtility;

public abstract class OnItemHellCleeperListener implements AdapterView.OnItemClickListener, IOnHellCleeperListener{

	private int sem = 0;
	
	public void actionDelay(AdapterView<?> parent, View view, int position, long id){
		doSomethingDude(parent, view, position, id);
	}
	
	public abstract void doSomethingDude(AdapterView<?> parent, View view, int position, long id);
	
	@Override
	public synchronized void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// There is no lock method here; each blocked click keeps raising the counter, so the third
		// click logs 3. Only unlockThatShit resets it.
		sem++;
		if (sem == 1){
			actionDelay(parent, view, position, id);
		}else{
			LogUtility.i("AndroidUtilities", "OnItemHellCleeperListener", "Evento no permitido -> " + sem);
		}
	}

	@Override
	public void unlockThatShit(){
		sem=0;
	}
}

package com.gi.androidutilities.util.lock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

/**
 * Declara todo lo relacionado con la modificación del estado de la luz de
 * pantalla y el control del evento cuando se hace click sobre cualquier botón
 * de volumen.
 * 
 */

public abstract class ScreenState {

	/**
	 * Set by the screen receiver; it stays false until the first screen-on broadcast.
	 */
	protected boolean displayON;
	private boolean activityFocus;
	private boolean volumePressed;
	protected BroadcastReceiver mReceiver;
	
	abstract protected void activityOnForeground();
	
	abstract protected void activityOnBackground();
	
	/**
	 * Modificación de estados de lock, de eventos de pantalla y capturar el click de los botones de volumen.
	 * @param activityFocus
	 * @param act
	 */
	public void setActivityFocus(boolean activityFocus,Activity act) {
		this.activityFocus = activityFocus;
		if (this.activityFocus) {
				activityOnForeground();			
			// The receiver is registered once and kept until unregisterReceivers clears the field.
			if(mReceiver==null)
			{
				registerReceivers(act);
			}
		}else{
			// A focus loss that follows a volume press skips the background callback. The flag is
			// reset, so only that one loss is skipped.
			if(!volumePressed)
			{
				activityOnBackground();
			}
			volumePressed = false;
			
		}
	}
	
	/**
	 * Registrar los recibidores.
	 * @param act
	 */
	private void registerReceivers(Activity act) {
		if (mReceiver == null) {
			mReceiver = new ScreenReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			act.registerReceiver(mReceiver, filter);		
			
		}
	}
	private class ScreenReceiver extends BroadcastReceiver 
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Screen-on calls the foreground callback only while the activity has focus.
			// Screen-off always calls the background callback.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				displayON = true;
				turnOn();
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				displayON = false;
				activityOnBackground();
			}
			Log.d("tag", "DISPLAY " + displayON);
		}
	}

	/**
	 * Fija el estado de la luz de pantalla cuando la aplicación se encuentra en
	 * primer plano
	 */
	private void turnOn() {
		if (activityFocus) {
			activityOnForeground();		
		}
	}

	@Override
	public String toString() {
		return "ActivityFocus " + activityFocus + " mReceiver " + mReceiver;
	}
	public void unregisterReceivers(Activity act) {
		if (mReceiver != null) {		
			// Unregistering a receiver the activity no longer holds throws
			// IllegalArgumentException. It is ignored so the field is still cleared.
			try{
				act.unregisterReceiver(mReceiver);
			}catch(IllegalArgumentException e){}
			
			mReceiver = null;
		}
	}
	/**
	 * Determina que cualquier botón de volumen (+, -) si realiza una acción.
	 *
	 */
	public void volumePressed() {
		// The flag is set only on API levels 11 and 12. On other levels every focus loss reaches
		// activityOnBackground.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1)
		{
			volumePressed = true;		
		}
		else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB)
		{			
			volumePressed = true;			
		}
	}
}

/*
 * Fires periodic callbacks. registerEvent files a handler under a period and an event id, and the
 * first registration of each period schedules one repeating Timer task. On each tick, if the
 * manager is enabled, the task posts a message to every handler that is still reachable, and
 * handleMessage then runs onTimeElapsed on that handler's thread. Nothing is delivered until
 * startTimeManager is called. Handlers are held only weakly, so the caller must keep its own
 * reference.
 */
package com.gi.androidutilities.manager;

import android.os.Handler;
import android.os.Message;

import com.gi.androidutilities.util.log.LogUtility;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Gestor de tiempo
 */
public enum TimeManager {
	/**
	 * Single instance; its constructor starts the Timer thread that runs every task.
	 */
	INSTANCE;

	/**
	 * There is one task per period. It runs on the Timer thread and posts a message, so
	 * onTimeElapsed runs on each handler's own thread. It reads the maps under the same lock as
	 * registerEvent and unregisterEvent.
	 */
	private class CustomTimerTask extends TimerTask {
		/**
		 * Period in milliseconds, used as the key into registerEvents and also as the message
		 * payload.
		 */
		private long time;

		public CustomTimerTask(long time) {
			super();
			this.time = time;
		}

		public void run() {
			synchronized (TimeManager.this) {
				if (enabled) {
					HashMap<Integer, WeakReference<OnTimeElapsedHandler>> mapaEventos = registerEvents.get(time);
					if (mapaEventos != null && !mapaEventos.isEmpty()) {
						LogUtility.d(TAG, "Eventos registrados para " + time + ": " + mapaEventos.values().size());
						for (WeakReference<OnTimeElapsedHandler> manejador : mapaEventos.values()) {
							// Handlers that have already been collected are skipped, but their
							// entries stay in the map.
							if (manejador != null && manejador.get() != null) {
								manejador.get().sendMessage(manejador.get().obtainMessage(0, time));
							}
						}
					}
				}
			}
		}
	}

	private static final String TAG = TimeManager.class.getSimpleName();

	private Timer timer;
	private HashMap<Long, HashMap<Integer, WeakReference<OnTimeElapsedHandler>>> registerEvents;
	private HashMap<Long, CustomTimerTask> registerTimerTasks;
	/**
	 * False until startTimeManager is called; forceEvent does not check it.
	 */
	private boolean enabled;

	private TimeManager() {
		this.timer = new Timer();
		this.registerEvents = new HashMap<Long, HashMap<Integer, WeakReference<OnTimeElapsedHandler>>>();
		this.registerTimerTasks = new HashMap<Long, CustomTimerTask>();
	}

	public void avoidEvent(int eventId, long time) {
		LogUtility.d(TAG, "Evitando el evento " + eventId + " para el periodo " + time);
		HashMap<Integer, WeakReference<OnTimeElapsedHandler>> mapaEventos = this.registerEvents.get(time);
		if (mapaEventos != null) {
			WeakReference<OnTimeElapsedHandler> eventHandler = mapaEventos.get(eventId);
			if (eventHandler != null && eventHandler.get() != null) {
				// The flag lives on the handler, so when one handler is registered under several
				// ids or periods, the next message from any of them is dropped.
				eventHandler.get().avoidNext();
			}
		}
	}

	public void forceEvent(int eventId, long time) {
		LogUtility.d(TAG, "Forzando el evento " + eventId + " para el periodo " + time);
		HashMap<Integer, WeakReference<OnTimeElapsedHandler>> mapaEventos = this.registerEvents.get(time);
		if (mapaEventos != null) {
			WeakReference<OnTimeElapsedHandler> eventHandler = mapaEventos.get(eventId);
			if (eventHandler != null && eventHandler.get() != null) {
				eventHandler.get().sendMessage(eventHandler.get().obtainMessage(0, time));
			}
		}
	}

	public synchronized void registerEvent(int eventId, long time, OnTimeElapsedHandler eventHandler) {
		HashMap<Integer, WeakReference<OnTimeElapsedHandler>> mapaEventos = this.registerEvents.get(time);
		LogUtility.d(TAG, "Registrando evento " + eventId + " para el periodo " + time);
		if (mapaEventos == null) {
			mapaEventos = new HashMap<Integer, WeakReference<OnTimeElapsedHandler>>();
			this.registerEvents.put(time, mapaEventos);
		}

		// A repeated id for the same period replaces the earlier handler.
		mapaEventos.put(eventId, new WeakReference<OnTimeElapsedHandler>(eventHandler));

		CustomTimerTask timerTask = this.registerTimerTasks.get(time);

		if (timerTask == null) {
			timerTask = new CustomTimerTask(time);
			this.registerTimerTasks.put(time, timerTask);
			// Delay and period are both time, so the first tick comes one full period after
			// registration. Timer rejects a period of zero or less, and that exception is thrown
			// after the handler is already stored.
			timer.schedule(timerTask, time, time);
		}
	}

	public void startTimeManager() {
		LogUtility.d(TAG, "Activando Time Manager");
		this.enabled = true;
	}

	public void stopTimeManager() {
		LogUtility.d(TAG, "Desactivando Time Manager");
		this.enabled = false;
	}

	public synchronized void unregisterEvent(int eventId, long time) {
		LogUtility.d(TAG, "Desregistrando evento " + eventId + " para el periodo " + time);
		HashMap<Integer, WeakReference<OnTimeElapsedHandler>> mapaEventos = this.registerEvents.get(time);
		if (mapaEventos != null) {
			// The period's task stays scheduled; once its map is empty, each run does nothing.
			mapaEventos.remove(Integer.valueOf(eventId));
		}
	}

	/**
	 * Manejadores para proporcionar los métodos adecuados
	 */
	public static class OnTimeElapsedHandler extends Handler {
		private boolean avoidNext = false;

		protected void avoidNext() {
			this.avoidNext = true;
		}

		@Override
		public void handleMessage(Message msg) {
			// One skip uses up one message and clears the flag.
			if (avoidNext) {
				avoidNext = false;
			} else {
				this.onTimeElapsed((Long) msg.obj);
			}
		}

		public void onTimeElapsed(Long time) {
			LogUtility.d(TAG, Long.toString(time.longValue()));
		}
	}
}

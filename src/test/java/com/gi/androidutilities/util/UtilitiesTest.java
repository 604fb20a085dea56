/*
 * Checks the small utility classes under Robolectric: debug-only logging, the wake lock and screen
 * on/off tracking, detached inflation, foreground counting, stream-to-string conversion, date
 * handling across time zones, notifications and the periodic event manager. The tests are
 * independent, but several touch process-wide state, such as the default time zone, the foreground
 * counter and the TimeManager singleton, and undo it before they end so the next test starts from
 * UTC and no registered events.
 */
package com.gi.androidutilities.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.gi.androidutilities.R;
import com.gi.androidutilities.manager.TimeManager;
import com.gi.androidutilities.util.date.DatePlus;
import com.gi.androidutilities.util.date.DateUTM;
import com.gi.androidutilities.util.gui.Inflate;
import com.gi.androidutilities.util.lock.ScreenState;
import com.gi.androidutilities.util.lock.WakeLockUtility;
import com.gi.androidutilities.util.log.LogUtility;
import com.gi.androidutilities.util.storage.NotificationBuilder;
import com.gi.androidutilities.util.system.ControlBackgroundApplication;
import com.gi.androidutilities.util.zip.Conversor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	@Test
	public void onlyDebugMessagesAreLogged() {
		// The varargs parts are expected joined with a hyphen, giving a-b, while the error-level
		// call writes nothing at all.
		LogUtility.d("T", "a", "b");
		LogUtility.e("T", "x");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
		assertEquals(1, logs.size());
		assertEquals(Log.DEBUG, logs.get(0).type);
		assertEquals("a-b", logs.get(0).msg);
	}

	@Test
	public void theScreenIsKeptOnAndItsStateFollowed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// stopWakeLock takes no argument, so the lock taken here is kept in static state between
		// the two calls.
		WakeLockUtility.wakeLock(activity);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		WakeLockUtility.stopWakeLock();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		List<String> seen = new ArrayList<>();
		ScreenState state = new ScreenState() {
			protected void activityOnForeground() {
				seen.add("foreground");
			}

			protected void activityOnBackground() {
				seen.add("background");
			}
		};
		// Gaining focus is expected to register the screen receivers on the activity;
		// unregisterReceivers removes them at the end so later tests don't receive these
		// broadcasts.
		state.setActivityFocus(true, activity);
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Broadcasts are delivered through the main looper, so it is idled after each one before
		// anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		// Screen off must report background exactly once and screen on must leave foreground as
		// the last event; any earlier foreground entries are allowed.
		assertEquals(1, seen.stream().filter("background"::equals).count());
		assertTrue(seen.get(seen.size() - 1).equals("foreground"));
		state.unregisterReceivers(activity);
	}

	@Test
	public void aLayoutIsInflatedDetached() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The parent only supplies the root's FrameLayout layout params; the view is expected back
		// without being added to it.
		View view = Inflate.inflate(activity, R.layout.progress_async_task, new FrameLayout(activity));
		assertEquals(R.id.progress_async_task_bar_container, view.getId());
		assertNull(view.getParent());
		assertTrue(view.getLayoutParams() instanceof FrameLayout.LayoutParams);
	}

	@Test
	public void theAppComesFromBackgroundUntilAnActivityIsInForeground() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ControlBackgroundApplication control = ControlBackgroundApplication.instanceControlBackgroundApplication();
		// With no activity counted in the foreground the app counts as coming from background; one
		// increment flips that, and the decrement resets the shared count for other tests.
		assertTrue(control.isThisApplicationComeFromBackground(activity, true));
		control.incrementActivitiesInForeground();
		assertFalse(control.isThisApplicationComeFromBackground(activity, true));
		control.decrementActivitiesInForeground();
	}

	@Test
	public void aStreamArrivingInPartsBecomesTextWithoutLineBreaks() {
		// the second part is not available yet when the first has been read
		InputStream parts = new SequenceInputStream(new ByteArrayInputStream("uno\n".getBytes()), new ByteArrayInputStream("dos\n".getBytes()));
		// Each line is expected appended without its line break, so uno and dos become unodos even
		// though they come from two separate streams.
		assertEquals("unodos", Conversor.inputStreamToString(parts, Conversor.ENCODING_UTF8));
	}

	@Test
	public void datesAreComparedShiftedAndFormatted() throws Exception {
		// Fixed to UTC so parsing, weekday names and offsets don't depend on the machine's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		DatePlus date = new DatePlus("2004-03-31 12:50:20");
		DatePlus before = new DatePlus("2003-01-15");
		assertEquals("03", date.getCadenaCampo(DatePlus.MES));
		assertEquals("Marzo", date.obtenerMes("spanish"));
		assertEquals("Wednesday", date.obtenerDiaDeLaSemana("english"));
		// From 2003-01-15 to 2004-03-31 is 14 whole months: 12 to 2004-01-15, then 2 more to
		// 2004-03-15.
		assertEquals(14, date.obtenerDiferencia(DatePlus.MES, before));
		assertTrue(date.esMayor(before));
		// Adding a day to March 31 rolls into April, so the month changes along with the day.
		date.incrementar(DatePlus.DIA);
		assertEquals("2004-04-01 12:50:20", date.obtenerCadena());
		// In UTC the standard form keeps the same wall time with a +00:00 offset.
		assertEquals("2004-03-31T12:50:20.00+00:00", new DateUTM("2004-03-31 12:50:20").obtenerCadenaFormatoStandarGreendwith());
		try {
			// Slashes instead of hyphens must be rejected with exactly this message.
			new DatePlus("2004/03/31");
			fail();
		} catch (Exception e) {
			assertEquals("Los separadores de la fecha son incorrectos", e.getMessage());
		}
	}

	@Test
	public void datesKeepTheirZoneTheirMonthEndsAndUtc() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
		// January 31 to March 31 counts as 2 months even though February has no 31st.
		assertEquals(2, new DatePlus("2004-03-31").obtenerDiferencia(DatePlus.MES, new DatePlus("2004-01-31")));
		// Madrid is already on summer time (+2) on 2004-03-31, so 12:50 local becomes 10:50 UTC in
		// both classes.
		assertEquals("2004-03-31T10:50:20.00+00:00", new DatePlus("2004-03-31 12:50:20").obtenerCadenaFormatoStandarGreendwith());
		assertEquals("2004-03-31T10:50:20.00+00:00", new DateUTM("2004-03-31 12:50:20").obtenerCadenaFormatoStandarGreendwith());

		// 23:30 UTC is already the next day in Tokyo
		DatePlus tokyo = new DatePlus(Instant.parse("2004-03-31T23:30:00Z").toEpochMilli(), false, "Asia/Tokyo");
		// The expected value is the Tokyo calendar day with the time shown as 00:00.
		assertEquals("2004-04-01 00:00", tokyo.obtenerCadena("yyyy-MM-dd HH:mm"));
		// The copy must keep the Tokyo zone, or it would print the UTC day 2004-03-31.
		assertEquals("2004-04-01", tokyo.copiarFecha().obtenerCadena());

		// Tokyo keeps +9 all year; Madrid is at +2 in July, whatever today's offset is
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 10:00 in Tokyo at +9 is 01:00 UTC, which is 03:00 in Madrid at +2.
		assertEquals("2004-07-15 03:00", format.format(DatePlus.convertDateToLocalePhone("2004-07-15 10:00", format, "Asia/Tokyo")));
		assertEquals("2004-07-15 03:00", format.format(DateUTM.convertDateToLocalePhone("2004-07-15 10:00", format, "Asia/Tokyo")));

		DateUTM utm = new DateUTM("2004-03-31 12:50:20");
		// The field is chosen by its name string; get reads it back through the Calendar constant.
		utm.inicializar("Milisegundo", 5);
		assertEquals(5, utm.get(Calendar.MILLISECOND));
		// Restores UTC, which the other date test relies on.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@Test
	public void aNotificationOpensItsActivity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Notification notification = NotificationBuilder.BuildNotification(activity, Activity.class, android.R.drawable.star_on, "Tick", 0, "Title", "Msg");
		assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Msg", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Masks just the auto-cancel bit so any other flags on the notification don't affect the
		// check.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		// The intent saved behind the PendingIntent is expected to target the activity class
		// passed in.
		assertEquals(Activity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void periodicEventsReachTheirHandlerUnlessAvoided() throws Exception {
		List<Long> elapsed = new ArrayList<>();
		TimeManager.OnTimeElapsedHandler handler = new TimeManager.OnTimeElapsedHandler() {
			@Override
			public void onTimeElapsed(Long time) {
				elapsed.add(time);
			}
		};
		// Event 7 fires every 40 ms and hands its interval to the handler, so the first value seen
		// should be 40.
		TimeManager.INSTANCE.registerEvent(7, 40L, handler);
		TimeManager.INSTANCE.startTimeManager();
		// Real time, not looper time: 300 ms leaves room for at least two 40 ms firings.
		Thread.sleep(300);
		TimeManager.INSTANCE.stopTimeManager();
		// Gives the manager time to stop, then idles the main looper so callbacks already posted
		// to it reach the handler.
		Thread.sleep(60);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(elapsed.size() >= 2);
		assertEquals(Long.valueOf(40), elapsed.get(0));

		int before = elapsed.size();
		TimeManager.INSTANCE.avoidEvent(7, 40L);
		TimeManager.INSTANCE.forceEvent(7, 40L);
		TimeManager.INSTANCE.forceEvent(7, 40L);
		shadowOf(Looper.getMainLooper()).idle();
		// The count rises by one for two forced events, so one avoidEvent call suppresses exactly
		// one of them.
		assertEquals(before + 1, elapsed.size());
		// Leaves the singleton without this event for other tests.
		TimeManager.INSTANCE.unregisterEvent(7, 40L);
	}
}

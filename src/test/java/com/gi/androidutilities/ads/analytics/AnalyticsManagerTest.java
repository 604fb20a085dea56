/*
 * Checks that AnalyticsManager hands out one shared IAnalyticsManager per AnalyticsType and
 * forwards events, screen views and activity lifecycle calls to the matching analytics SDK. The
 * tests read back what reached each SDK through recorded fields those SDK classes expose: Flurry's
 * events and sessions, EasyTracker's hits and activitiesStarted, and comScore's inForeground.
 */
package com.gi.androidutilities.ads.analytics;

import static org.junit.Assert.*;

import android.app.Activity;

import com.comscore.analytics.comScore;
import com.flurry.android.FlurryAgent;
import com.gi.androidutilities.ads.analytics.AnalyticsManager.AnalyticsType;
import com.google.analytics.tracking.android.EasyTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

	@Test
	public void eventsReachEachSdkWithCategoryActionAndLabel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IAnalyticsManager flurry = AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Flurry);
		// Asking for the same type again returns the same instance.
		assertSame(flurry, AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Flurry));

		flurry.trackEvent(activity, new Event("menu", "open", "top"));
		// The newest Flurry entry has the category as its key and a parameter map holding action
		// and label.
		Map.Entry<String, Map<String, String>> logged = FlurryAgent.events.get(FlurryAgent.events.size() - 1);
		assertEquals("menu", logged.getKey());
		assertEquals("open", logged.getValue().get("action"));
		assertEquals("top", logged.getValue().get("label"));

		IAnalyticsManager google = AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Google);
		// The optional fourth value, 5, is sent as the event value "&ev".
		google.trackEvent(activity, new Event("menu", "open", "top", 5L));
		google.measuringScreen(activity, "Home");
		EasyTracker tracker = EasyTracker.getInstance(activity);
		// trackEvent and measuringScreen add one hit each, so the event is second to last and the
		// screen view, with its name under "&cd", is last.
		Map<String, String> event = tracker.hits.get(tracker.hits.size() - 2);
		assertEquals("menu/open/top/5", event.get("&ec") + "/" + event.get("&ea") + "/" + event.get("&el") + "/" + event.get("&ev"));
		assertEquals("Home", tracker.hits.get(tracker.hits.size() - 1).get("&cd"));
	}

	@Test
	public void sessionsFollowTheActivityLifecycle() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IAnalyticsManager flurry = AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Flurry);
		flurry.onStart(activity);
		// onStart opens a session keyed by the activity with the configured API key string, and
		// onStop removes it.
		assertEquals("flurry-api-key", FlurryAgent.sessions.get(activity));
		flurry.onStop(activity);
		assertFalse(FlurryAgent.sessions.containsKey(activity));

		IAnalyticsManager google = AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Google);
		// Counted as a change from the current value, so the check holds whatever earlier tests
		// left in the tracker.
		int started = EasyTracker.getInstance(activity).activitiesStarted;
		google.onStart(activity);
		assertEquals(started + 1, EasyTracker.getInstance(activity).activitiesStarted);
		google.onStop(activity);
		assertEquals(started, EasyTracker.getInstance(activity).activitiesStarted);

		IAnalyticsManager score = AnalyticsManager.sharedAnaliticsManager(AnalyticsType.comScore);
		// comScore follows resume and pause: foreground becomes true on onResume and false on
		// onPause.
		score.onResume(activity);
		assertTrue(comScore.inForeground);
		score.onPause(activity);
		assertFalse(comScore.inForeground);
	}
}

/*
 * Drives each mediation event class the way the ad SDK would and records every callback it sends
 * back, as an ordered list of short event words. Before each test the ad managers are handed to
 * Singletons.reset, and the shared ads manager's layoutAdsGroup is pointed at a fresh layout that
 * is the activity's content, so banner views have a parent to join. The banner and interstitial
 * helpers make a request, run the main looper so posted callbacks happen, and return the log as a
 * comma-joined string. One Heard serves a whole test, so tests clear its list between requests.
 */
package com.gi.adslibrary.mediation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.testutil.Singletons;
import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationEventsTest {

	/** What AdMob hears from an event */
	static class Heard implements CustomEventBannerListener, CustomEventInterstitialListener {
		final List<String> events = new ArrayList<>();
		/**
		 * Only the banner overload sets this, and each later banner overwrites it.
		 */
		View view;

		public void onReceivedAd(View view) {
			this.view = view;
			events.add("received");
		}

		public void onReceivedAd() {
			events.add("received");
		}

		public void onFailedToReceiveAd() {
			events.add("failed");
		}

		public void onPresentScreen() {
			events.add("present");
		}

		public void onDismissScreen() {
			events.add("dismiss");
		}

		public void onLeaveApplication() {
			events.add("leave");
		}

		/**
		 * Joins with a comma and no space, so "received" then "present" reads "received,present",
		 * and an empty log reads "".
		 */
		public String toString() {
			return String.join(",", events);
		}
	}

	private Activity activity;
	private Heard heard;

	@Before
	public void setUp() {
		// Runs before shareAdsManager() is read below, so the layout is set on the instance the
		// events will see.
		Singletons.reset(AdsManager.class, AdmobMediationAdManager.class);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		activity.setContentView(layout);
		AdsManager.shareAdsManager().layoutAdsGroup = layout;
		heard = new Heard();
	}

	/**
	 * Runs the tasks already queued on the main looper, which is where the events post their
	 * callbacks; without it the log would still be empty.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** As AdMob does: requests an interstitial, lets the network answer and, once it is received, shows it */
	private String interstitial(CustomEventInterstitial event, String parameters) {
		// The server parameter is empty and the last two arguments are null; only the JSON
		// parameters string varies between tests.
		event.requestInterstitialAd(heard, activity, "", parameters, null, null);
		idle();
		// contains looks at the whole log, including entries from earlier calls, which is another
		// reason tests clear the list before each interstitial; if only "failed" was logged,
		// showInterstitial is never called.
		if (heard.events.contains("received")) {
			event.showInterstitial();
			idle();
		}
		return heard.toString();
	}

	private String banner(CustomEventBanner event, String parameters) {
		// Banners never call a show step, so a successful banner logs only "received".
		event.requestBannerAd(heard, activity, "", parameters, AdSize.BANNER, null, null);
		idle();
		return heard.toString();
	}

	@Test
	public void ad4Kids() {
		// The same class fails as a banner yet succeeds as an interstitial with the same
		// parameters.
		assertEquals("failed", banner(new Ad4KidsMediationEvent(), "{\"publisherid\":\"p\"}"));
		heard.events.clear();
		assertEquals("received,present", interstitial(new Ad4KidsMediationEvent(), "{\"publisherid\":\"p\"}"));
	}

	@Test
	public void chartBoostTellsDisplaysThroughItsDelegate() {
		assertEquals("received,present", interstitial(new ChartBoostMediationEvent(), "{\"id\":\"a\",\"pub\":\"b\"}"));
	}

	@Test
	public void facebook() {
		assertEquals("received", banner(new FacebookMediationEvent(), "{\"placementid\":\"x\"}"));
		// The received view is the first child of layoutAdsGroup, so the event adds its banner to
		// the shared layout.
		assertSame(heard.view, AdsManager.shareAdsManager().layoutAdsGroup.getChildAt(0));
		heard.events.clear();
		assertEquals("received,present", interstitial(new FacebookMediationEvent(), "{\"placementid\":\"x\"}"));
	}

	@Test
	public void inMobi() {
		assertEquals("received", banner(new InMobiMediationEvent(), "{\"publisherid\":\"p\"}"));
		heard.events.clear();
		assertEquals("received,present", interstitial(new InMobiMediationEvent(), "{\"publisherid\":\"p\"}"));
		heard.events.clear();
		// With no layout to add to, the banner still reports "received".
		AdsManager.shareAdsManager().layoutAdsGroup = null;
		assertEquals("received", banner(new InMobiMediationEvent(), "{\"publisherid\":\"p\"}"));
	}

	@Test
	public void leadBolt() {
		assertEquals("received,present", interstitial(new LeadBoltMediationEvent(), "{\"section_id\":\"s\",\"apptracker_id\":\"k\"}"));
		heard.events.clear();
		assertEquals("received,present", interstitial(new LeadBoltMediationEventCustom(),
				"{\"section_id\":\"s\",\"apptracker_id\":\"k\",\"location_code\":\"l\"}"));
	}

	@Test
	public void loopMe() {
		assertEquals("received,present", interstitial(new LoopmeMediationEvent(), "{\"appid\":\"a\"}"));
	}

	@Test
	public void mobileCore() {
		// This event logs "failed" before it succeeds, and since "received" is then in the log the
		// helper shows it, adding "present" and "dismiss".
		assertEquals("failed,received,present,dismiss", interstitial(new MobileCoreMediationEvent(), "{\"developerid\":\"h\"}"));
	}

	@Test
	public void smaato() {
		assertEquals("received", banner(new SmaatoMediationEvent(), "{\"publisherid\":\"1\",\"adspaceid\":\"2\"}"));
		heard.events.clear();
		assertEquals("received,present", interstitial(new SmaatoMediationEvent(), "{\"publisherid\":\"1\",\"adspaceid\":\"2\"}"));
	}

	@Test
	public void startAppReportsTheDisplayOfItsInterstitial() {
		assertEquals("received", banner(new StartAppMediationEvent(), "{\"developerid\":\"d\",\"appid\":\"a\"}"));
		heard.events.clear();
		assertEquals("received,present", interstitial(new StartAppMediationEvent(), "{\"developerid\":\"d\",\"appid\":\"a\"}"));
	}

	@Test
	public void missingOrUnreadableParametersFail() {
		// Failing inputs cover text that is not JSON, a JSON object missing the "adspaceid" key
		// that a working Smaato request has, and null parameters; each ends at "failed" with no
		// show step.
		assertEquals("failed", interstitial(new LoopmeMediationEvent(), "not json"));
		heard.events.clear();
		assertEquals("failed", banner(new SmaatoMediationEvent(), "{\"publisherid\":\"1\"}"));
		heard.events.clear();
		assertEquals("failed", interstitial(new StartAppMediationEvent(), null));
		heard.events.clear();
		assertEquals("failed", interstitial(new SmaatoMediationEvent(), "{\"publisherid\":\"1\"}"));
		heard.events.clear();
		assertEquals("failed", interstitial(new InMobiMediationEvent(), "not json"));
		heard.events.clear();
		assertEquals("failed", banner(new InMobiMediationEvent(), "not json"));
	}

	@Test
	public void anEventsViewIsCleanedOnTheSecondLoadAfterIt() {
		assertEquals("received", banner(new SmaatoMediationEvent(), "{\"publisherid\":\"1\",\"adspaceid\":\"2\"}"));
		// Each call to onAdLoaded on getMediationListener(false) counts as one later load: after
		// the first the banner's view is still visible, and after the second it is GONE.
		AdmobMediationAdManager.getInstance().getMediationListener(false).onAdLoaded();
		assertEquals(View.VISIBLE, heard.view.getVisibility());
		AdmobMediationAdManager.getInstance().getMediationListener(false).onAdLoaded();
		assertEquals(View.GONE, heard.view.getVisibility());
	}
}

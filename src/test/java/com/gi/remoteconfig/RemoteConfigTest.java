/*
 * Drives the remote-config flow end to end: a JSON config served by LocalServer is parsed into one
 * shared parser per section, and a splash activity uses the results to show an update dialog, a
 * rate-app dialog, or launch at once. AsyncTasks run inline through an overridden executor, and
 * the main looper is idled after each step so posted dialog and launch callbacks finish before
 * assertions. The parsers are singletons, so setUp clears the splash, rate and TapJoy data before
 * each test, and tearDown restores the US locale changed by the language test. The later tests
 * cover the dialog fragments and their survival across activity recreation.
 */
package com.gi.remoteconfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gi.remoteconfig.app.CustomFragmentActivity;
import com.gi.remoteconfig.app.LoadRemoteInfoFragmentActivity;
import com.gi.remoteconfig.app.UrlPlus;
import com.gi.remoteconfig.app.gui.AlertDialogFragmentManager;
import com.gi.remoteconfig.app.gui.BasicDialogFragmentManager;
import com.gi.remoteconfig.app.gui.CustomDialogFragmentManager;
import com.gi.remoteconfig.app.gui.ProgressDialogFragmentManager;
import com.gi.remoteconfig.app.gui.data.ResourceWithClickListener;
import com.gi.remoteconfig.data.RateAppDialog;
import com.gi.remoteconfig.parser.ConfigParser;
import com.gi.remoteconfig.parser.FlurryParser;
import com.gi.remoteconfig.parser.MoreAppsParser;
import com.gi.remoteconfig.parser.RateAppDialogParser;
import com.gi.remoteconfig.parser.SplashDialogParser;
import com.gi.remoteconfig.parser.TapJoyParser;
import com.gi.remoteconfig.tapjoy.TapjoyConnect;
import com.gi.remoteconfig.tapjoy.TapjoyDisplayMetricsUtil;
import com.gi.testutil.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

	/** A splash as an app writes it; the manifest's versionName is 1.0 */
	public static class Splash extends LoadRemoteInfoFragmentActivity {
		/**
		 * Static so a test can set it before Robolectric builds the activity; null means there is
		 * no config to load.
		 */
		static String url;
		/**
		 * Counts launchApplication calls: 1 means the app started, 0 means a dialog is holding the
		 * launch.
		 */
		int launched;

		@Override
		protected String getUrlRemoteConfig() {
			return url;
		}

		@Override
		protected Integer customDoInBackground() {
			// Always 1, which readyToLaunch accepts.
			return 1;
		}

		@Override
		protected boolean readyToLaunch(Integer result) {
			return result == 1;
		}

		@Override
		protected void launchApplication() {
			launched++;
		}

		@Override
		protected boolean enableDialogSplash() {
			return true;
		}

		@Override
		protected boolean enableRateAppDialog() {
			return true;
		}

		@Override
		public long getMinTimeToShowSplash() {
			// No minimum splash time, so tests never wait for one.
			return 0;
		}
	}

	public static class Host extends CustomFragmentActivity {
		/**
		 * Counts negative clicks before handing them to the base class, so a test can see whether
		 * one happened.
		 */
		int negatives;

		@Override
		public void doNegativeClick(int id) {
			negatives++;
			super.doNegativeClick(id);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Points the inherited context field at this activity right after the base setup.
			context = this;
		}

		@Override
		public boolean showCustomDialog(int id) {
			// Reports no custom dialog for any id.
			return false;
		}
	}

	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		// AsyncTasks run on the calling thread, so a config load finishes during activity setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SplashDialogParser.shareLockDialogParser().setDialogSplash(null);
		RateAppDialogParser.shareLockDialogParser().setRateAppDialog(null);
		TapJoyParser.shareTapJoyParser().setTapJoyData(null);
	}

	@After
	public void tearDown() {
		server.close();
		Locale.setDefault(Locale.US);
	}

	/**
	 * Serves the config, points Splash at it and starts a new activity; after idling, either a
	 * dialog is up or launched has been counted.
	 */
	private Splash runSplash(String config) {
		server.serve("/config.json", 200, config);
		Splash.url = server.url("/config.json");
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	@Test
	public void configDownloadFillsEverySection() throws Exception {
		server.serve("/c.json", 200, "{\"SplashDialog\":{\"dialogEnable\":true,\"versionName\":\"2.0\"},\n"
				+ "\"rateAppDialog\":{\"dialogEnable\":\"true\",\"maxUsage\":\"7\",\"isPeriodic\":true,\"versionName\":3.9},\n"
				+ "\"moreApps\":{\"url\":\"u\"},\"TapJoyData\":{\"enabled\":true,\"appId\":\"A\",\"appKey\":\"K\"},\n"
				+ "\"FlurryData\":{\"enabled\":true,\"appId\":\"F\"}}");
		// The sections mix JSON types, strings for booleans and numbers and a double version, and
		// each parser is expected to coerce them; versionName 3.9 ends as version 3.
		assertNotNull(ConfigParser.shareConfigParser().loadConfigParser(server.url("/c.json")));
		assertEquals("2.0", SplashDialogParser.shareLockDialogParser().getDialogSplash().getVersionName());
		RateAppDialog rate = RateAppDialogParser.shareLockDialogParser().getRateAppDialog();
		assertEquals(Integer.valueOf(7), rate.getMaxUsage());
		assertEquals(Integer.valueOf(3), rate.getVersion());
		assertTrue(rate.getIsPeriodic());
		assertEquals("u", MoreAppsParser.shareMoreAppsParser().getMoreApps().getUrl());
		assertEquals("K", TapJoyParser.shareTapJoyParser().getTapJoyData().getAppKey());
		assertNotNull(FlurryParser.shareFlurryParser().getFlurryData());

		server.serve("/m.json", 200, "{\"moreApps\":{\"url\":\"v\"}}");
		// A second load through the request variant must overwrite the moreApps url with v.
		assertNotNull(ConfigParser.shareConfigParser().loadConfigParserRequest(server.url("/m.json")));
		assertEquals("v", MoreAppsParser.shareMoreAppsParser().getMoreApps().getUrl());
		// An absent section keeps what the parser had
		assertEquals("K", TapJoyParser.shareTapJoyParser().getTapJoyData().getAppKey());
	}

	@Test
	public void readersTakePlainBodiesWithGzipOnAndRefuseBadJson() throws Exception {
		server.serve("/plain", 200, "{\"a\":\n1}");
		// The body has a line break inside the object, yet reading must still give JSON where a
		// equals 1.
		assertEquals(1, ((JSONObject) UrlPlus.readUrlInJson(server.url("/plain"), UrlPlus.ENCODING_UTF8)).getInt("a"));
		server.serve("/bad", 200, "not json");
		try {
			// Content that is not JSON must make the load throw.
			ConfigParser.shareConfigParser().loadConfigParser(server.url("/bad"));
			fail();
		} catch (Exception expected) {
		}
	}

	@Test
	public void splashTextFollowsThePhoneLanguage() throws Exception {
		// With Spanish as the default locale, the ES entry is chosen even though it is upper case
		// and listed second.
		Locale.setDefault(new Locale("es"));
		SplashDialogParser.shareLockDialogParser().loadLockDialogParser(new JSONObject(
				"{\"dialogEnable\":true,\"detailsDialog\":[{\"language\":\"EN\",\"message\":\"a\"},{\"language\":\"ES\",\"message\":\"b\"}]}"));
		assertTrue(SplashDialogParser.shareLockDialogParser().getDialogSplash().isEnable());
		assertEquals("b", SplashDialogParser.shareLockDialogParser().getDialogSplash().getMessage());
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialogWhoseCancelLaunches() {
		// The served 1.3.0 is newer than the manifest's 1.0 and the dialog is not blocking, so it
		// appears and the launch waits for it.
		Splash splash = runSplash("{\"SplashDialog\":{\"dialogEnable\":true,\"dialogBloquing\":false,\"urlLink\":\"market://x\","
				+ "\"versionName\":\"1.3.0\",\"detailsDialog\":[{\"language\":\"en\",\"message\":\"New version\"}]}}");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("New version", shadowOf(dialog).getMessage());
		assertEquals(0, splash.launched);
		// Cancelling the non-blocking update dialog is expected to launch the app.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, splash.launched);
	}

	@Test
	public void anOlderOrBlockingVersionDecidesTheDialog() {
		// 0.9.0 is older than 1.0, so no dialog shows and the app launches straight away.
		Splash older = runSplash("{\"SplashDialog\":{\"dialogEnable\":true,\"versionName\":\"0.9.0\"}}");
		assertEquals(1, older.launched);
		// 1.0.1 is newer and dialogBloquing is true, so the dialog must stay up with its negative
		// button hidden.
		runSplash("{\"SplashDialog\":{\"dialogEnable\":true,\"dialogBloquing\":true,\"versionName\":\"1.0.1\"}}");
		AlertDialog blocking = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(blocking.isShowing());
		assertEquals(android.view.View.GONE, blocking.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void noUrlOrADisabledDialogLaunchesAtOnce() {
		Splash.url = null;
		// With no URL there is nothing to load and the activity launches during setup.
		assertEquals(1, Robolectric.buildActivity(Splash.class).setup().get().launched);
		// A disabled splash and a disabled rate dialog also launch, even with version 9.0.0
		// served.
		assertEquals(1, runSplash("{\"SplashDialog\":{\"dialogEnable\":false,\"versionName\":\"9.0.0\"},"
				+ "\"rateAppDialog\":{\"dialogEnable\":false,\"maxUsage\":1,\"marketUrl\":\"market://x\"}}").launched);
	}

	@Test
	public void theRateDialogComesWithTheCounterAndNoStopsIt() {
		RateAppDialog counter = new RateAppDialog();
		// Seeds the stored usage counter at 1; this run raises it to 2 and the rate dialog is
		// expected to appear.
		counter.setCounter(RuntimeEnvironment.getApplication(), 1);
		Splash splash = runSplash("{\"rateAppDialog\":{\"dialogEnable\":true,\"maxUsage\":1,\"marketUrl\":\"market://x\"}}");
		// The rate dialog is expected to be hosted in an AlertDialogFragmentManager under the tag
		// dialog.
		assertTrue(splash.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AlertDialogFragmentManager);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate this app", shadowOf(dialog).getTitle());
		assertEquals(2, new RateAppDialog().getCounter(splash));

		// In the rate dialog the negative button is expected to store RATED and then launch.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, splash.launched);
		assertEquals(RateAppDialog.RATED, counter.getCounter(splash));
		// Rated: never asked again
		assertEquals(1, runSplash("{\"rateAppDialog\":{\"dialogEnable\":true,\"maxUsage\":1,\"marketUrl\":\"market://x\"}}").launched);
	}

	@Test
	public void aSplashLeftBeforeItsLoadEndsLaunchesOnceOnReturn() {
		List<Runnable> loads = new ArrayList<>();
		// Tasks are queued instead of run, so the config load is still pending while the activity
		// is paused and resumed.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		Splash.url = null;
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		controller.pause().resume();
		for (Runnable load : loads) {
			load.run();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Resuming queued a second load, yet running both must launch the app only once.
		assertEquals(2, loads.size());
		assertEquals(1, controller.get().launched);
	}

	@Test
	public void aPeriodicCounterAsksEveryMaxUsage() {
		String config = "{\"rateAppDialog\":{\"dialogEnable\":true,\"maxUsage\":2,\"isPeriodic\":true,\"marketUrl\":\"market://x\"}}";
		int[] launched = new int[4];
		for (int run = 0; run < 4; run++) {
			// Each run builds a new Splash over the same stored counter, which rises by one per
			// run; a 0 marks the run where the dialog held the launch.
			launched[run] = runSplash(config).launched;
		}
		// counters 0..3: shown at 2 only
		assertArrayEquals(new int[] {1, 1, 0, 1}, launched);
	}

	@Test
	public void tapjoyConnectsWhenTheConfigEnablesIt() {
		runSplash("{\"TapJoyData\":{\"enabled\":true,\"appId\":\"A\",\"appKey\":\"K\"}}");
		// An enabled TapJoy section must connect with its appId and appKey, stored as the
		// instance's appId and secretKey.
		assertEquals("A", TapjoyConnect.getTapjoyConnectInstance().appId);
		assertEquals("K", TapjoyConnect.getTapjoyConnectInstance().secretKey);
	}

	@Test
	@Config(qualifiers = "large-hdpi")
	public void tapjoyDisplayMetrics() {
		TapjoyDisplayMetricsUtil metrics = new TapjoyDisplayMetricsUtil(RuntimeEnvironment.getApplication());
		// The large-hdpi qualifier gives 240 dpi and the large layout size, which the helper must
		// report.
		assertEquals(240, metrics.getScreenDensity());
		assertEquals(Configuration.SCREENLAYOUT_SIZE_LARGE, metrics.getScreenLayoutSize());
	}

	@Test
	public void theHostShowsOneCustomOrBasicDialogAtATime() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		LinearLayout content = new LinearLayout(host);
		TextView text = new TextView(host);
		text.setId(11);
		Button ok = new Button(host);
		ok.setId(12);
		Button cancel = new Button(host);
		cancel.setId(13);
		content.addView(text);
		content.addView(ok);
		content.addView(cancel);
		int[] clicks = new int[1];
		// Ids 12 and 13 name views inside content: 12 gets the click listener, and 13, given a
		// null listener, is expected to be hidden.
		host.showCustomDialogFragment(0, 0, null,
				Arrays.asList(new ResourceWithClickListener(12, v -> clicks[0]++), new ResourceWithClickListener(13, null)),
				content, null);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(android.view.View.GONE, cancel.getVisibility());
		ok.performClick();
		assertEquals(1, clicks[0]);

		// Showing a basic dialog must replace the custom one: the latest dialog is a
		// ProgressDialog and the earlier one is no longer showing.
		host.showBasicDialogFragment(null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void dialogsAndFragmentsComeBackWhenTheActivityIsRecreated() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = controller.get();
		FragmentManager manager = activity.getSupportFragmentManager();
		// Each of the four dialog fragment kinds is shown under its own tag so it can be looked up
		// again after recreation.
		AlertDialogFragmentManager.newInstance(activity, 1, null, "Alert", null, android.R.string.ok, null, null, null).show(manager, "alert");
		ProgressDialogFragmentManager.newInstance(activity, 2, null, "Progress", "m", null, null, null, null).show(manager, "progress");
		BasicDialogFragmentManager.newInstance(activity, "Basic", "m").show(manager, "basic");
		new CustomDialogFragmentManager(activity, 0, 0, null, null, null, new View(activity)).show(manager, "custom");
		shadowOf(Looper.getMainLooper()).idle();
		// The basic dialog is expected to be non-cancelable.
		assertFalse(shadowOf(((DialogFragment) manager.findFragmentByTag("basic")).getDialog()).isCancelable());

		// Recreation rebuilds the activity and its fragment manager; each dialog must come back
		// with its title and be showing.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		manager = controller.get().getSupportFragmentManager();
		assertEquals("Alert", shadowOf((AlertDialog) ((DialogFragment) manager.findFragmentByTag("alert")).getDialog()).getTitle());
		assertEquals("Progress", shadowOf(((DialogFragment) manager.findFragmentByTag("progress")).getDialog()).getTitle());
		assertTrue(((DialogFragment) manager.findFragmentByTag("basic")).getDialog().isShowing());
		assertTrue(((DialogFragment) manager.findFragmentByTag("custom")).getDialog().isShowing());

		ActivityController<Host> hostController = Robolectric.buildActivity(Host.class).setup();
		// A plain fragment added to Host must also be found again after Host is recreated.
		hostController.get().getSupportFragmentManager().beginTransaction().add(new Fragment(), "kept").commit();
		shadowOf(Looper.getMainLooper()).idle();
		hostController.recreate();
		assertNotNull(hostController.get().getSupportFragmentManager().findFragmentByTag("kept"));
	}

	@Test
	public void aNeutralButtonWithNoListenerIsNoNegativeClick() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		// Positive, negative and neutral buttons get labels but no listeners.
		host.showAlertDialogFragment(7, null, "t", "m", android.R.string.ok, null, android.R.string.cancel, null, android.R.string.untitled, null);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// A neutral click with no listener must close the dialog without counting as a negative
		// click.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, host.negatives);
		assertFalse(dialog.isShowing());
	}
}

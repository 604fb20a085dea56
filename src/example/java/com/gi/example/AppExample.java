/*
 * Drives an app through the libraries end to end under Robolectric. run serves a JSON resource
 * from a local HTTP server and points SplashActivity at it through the static configUrl. It then
 * steps the main looper until the splash shows a dialog or starts the next activity, prints what
 * the config parsers hold and clicks the dialog's negative button. Finally it builds MainActivity
 * from the intent the splash started, waits for its loading task and dumps the view tree and ads
 * layout. configUrl must be set before the splash is built, and the server is stopped in a finally
 * block whatever fails.
 */
package com.gi.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.parser.AdsParser;
import com.gi.adslibrary.remoteconfig.parser.ConfigParserAds;
import com.gi.androidutilities.manager.ProgressAsyncTask;
import com.gi.remoteconfig.app.LoadRemoteInfoFragmentActivity;
import com.gi.remoteconfig.parser.ConfigParser;
import com.gi.remoteconfig.parser.MoreAppsParser;
import com.gi.remoteconfig.parser.RateAppDialogParser;
import com.gi.remoteconfig.parser.SplashDialogParser;
import com.gi.remoteconfig.parser.TapJoyParser;
import com.gi.remoteconfig.tapjoy.TapjoyConnect;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The app's part of the start: an app that uses the libraries, run under Robolectric.
 * Start it with: mvn -q test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

	/**
	 * Static because Robolectric creates SplashActivity itself, so run can only hand the URL over
	 * through a shared field.
	 */
	static String configUrl;

	/** The app's launcher: loads the remote config, then shows the update or rate dialog, or launches */
	public static class SplashActivity extends LoadRemoteInfoFragmentActivity {

		/** The ads library's parser also reads the config's "ads" section */
		@Override
		protected ConfigParser getConfigParser() {
			return ConfigParserAds.sharedConfigParserAds();
		}

		@Override
		protected String getUrlRemoteConfig() {
			return configUrl;
		}

		@Override
		protected Integer customDoInBackground() {
			// No background work of its own; the 0 is ignored by readyToLaunch, which lets the
			// launch go ahead at once.
			return 0;
		}

		@Override
		protected boolean readyToLaunch(Integer result) {
			return true;
		}

		@Override
		protected void launchApplication() {
			// run reads this intent back through shadowOf(splash), and finish keeps the splash
			// from staying under MainActivity.
			startActivity(new Intent(this, MainActivity.class));
			finish();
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
			return 500;
		}
	}

	/** The app's main screen: loads its content behind the libraries' progress overlay */
	public static class MainActivity extends Activity {
		FrameLayout content;
		ProgressAsyncTask<Void, Void, String> loading;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// content is created first because the progress task below is handed it and
			// onPreExecute prints it.
			content = new FrameLayout(this);
			TextView text = new TextView(this);
			text.setText("Hello from the example app");
			content.addView(text);
			setContentView(content);
			loading = new ProgressAsyncTask<Void, Void, String>(this, content, false) {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					print("main screen while loading", content);
				}

				@Override
				protected String doInBackground(Void... params) {
					return "loaded";
				}
			};
			// AsyncTask.execute runs onPreExecute on the calling thread right away, so the
			// while-loading dump prints during onCreate.
			loading.execute();
			AdsLibBinding.startServingAds(this);
			AdsLibBinding.showInterstitial(this, "GameManager");
		}
	}

	static void say(String line) {
		System.out.println("[AppExample] " + line);
	}

	static void print(String when, View view) {
		say(when + ":");
		print(view, "  ");
	}

	/**
	 * Prints one line per view, depth first, with each child indented two spaces past its parent.
	 * For example, the main screen's FrameLayout prints at two spaces and its TextView "Hello from
	 * the example app" at four.
	 */
	private static void print(View view, String indent) {
		// Views without an id print no #name; getResourceEntryName is only reached for a set id.
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Both INVISIBLE and GONE print as hidden.
		String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println("[AppExample] " + indent + view.getClass().getSimpleName() + id + text + shown);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	/** Serves the sample config on 127.0.0.1 */
	static HttpServer serve(String path, String resource) throws Exception {
		byte[] body;
		// The resource is read once, before the server starts, and every request gets the same
		// bytes.
		try (InputStream in = AppExample.class.getResourceAsStream(resource)) {
			body = in.readAllBytes();
		}
		// Port 0 lets the system pick a free port, which run reads back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// createContext matches by path prefix, so every request under path gets a 200 whose
		// Content-Length is the body's exact length.
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of idle plus a 50 ms sleep, about 5 seconds, stopping once done
		// holds. The sleep gives background loading real time, and the idle runs whatever it
		// posted to the main looper. On timeout it simply returns.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One last idle runs anything posted after the final check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		HttpServer server = serve("/config.json", "/example-config.json");
		try {
			// Must come before building the splash, which reads configUrl to load the config.
			configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
			say("config served at " + configUrl);

			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// Either outcome ends the wait: a dialog showing, or the splash having started
			// MainActivity.
			idleUntil(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
			say("splash: " + SplashDialogParser.shareLockDialogParser().getDialogSplash().getVersionName()
					+ " is out, message \"" + SplashDialogParser.shareLockDialogParser().getDialogSplash().getMessage() + "\"");
			say("rate dialog: after " + RateAppDialogParser.shareLockDialogParser().getRateAppDialog().getMaxUsage() + " uses, market "
					+ RateAppDialogParser.shareLockDialogParser().getRateAppDialog().getMarketUrl());
			say("more apps: " + MoreAppsParser.shareMoreAppsParser().getMoreApps().getUrl());
			say("tapjoy: enabled " + TapJoyParser.shareTapJoyParser().getTapJoyData().getEnabled()
					+ ", connected with app id " + TapjoyConnect.getTapjoyConnectInstance().appId);

			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			say("dialog shown: \"" + shadowOf(dialog).getMessage() + "\" ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
			say("the user picks " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
			// The looper is idled after the click so the dialog's handler runs and the splash goes
			// on to launch.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			// Unlike peekNextStartedActivity above, getNextStartedActivity also removes the intent
			// from the shadow's queue.
			Intent next = shadowOf(splash).getNextStartedActivity();
			say("splash launched " + next.getComponent().getShortClassName());
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			// get blocks until doInBackground returns. The idle after it runs onPostExecute, which
			// is posted to the main looper, before the tree is printed.
			main.loading.get();
			shadowOf(Looper.getMainLooper()).idle();
			print("main screen after loading", main.content);

			say("ads: banner by " + AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(false).getName()
					+ ", interstitial by " + AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false).getName());
			// Looked up by name because the id is not among this example's own constants.
			int adsGroup = main.getResources().getIdentifier("layoutAdsGroup", "id", main.getPackageName());
			ViewGroup ads = main.getWindow().getDecorView().findViewById(adsGroup);
			print("ads layout", ads);
			// Relies on the banner being the ads group's first child.
			AdView banner = (AdView) ads.getChildAt(0);
			say("the banner stand-in was asked " + banner.loads + " time(s) for unit " + banner.adUnitId);
			for (String[] message : UnityPlayer.messages) {
				say("the game was told: " + String.join(" / ", message));
			}
		} finally {
			// stop(0) closes the server at once without waiting for open exchanges.
			server.stop(0);
		}
	}
}

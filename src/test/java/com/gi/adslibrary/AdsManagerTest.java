/*
 * Runs the ads library end to end under Robolectric. Ad configs are loaded from JSON text or from
 * a local HTTP server, and the tests check which provider the parser picks per country, what ends
 * up in the banner layout, and which interstitial codes and Unity messages come out. setUp resets
 * the listed singletons and the Unity message list, runs async task work on the calling thread,
 * and builds a fresh activity whose content is one LinearLayout, so each test starts with no
 * config loaded. tearDown closes the server and restores the US locale, because several tests
 * change the default locale that decides the country.
 */
package com.gi.adslibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gi.adslibrary.manager.AdmobAdManager;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.manager.SmaatoAdManager;
import com.gi.adslibrary.parser.AdsParser;
import com.gi.adslibrary.remoteconfig.parser.ConfigParserAds;
import com.gi.remoteconfig.parser.MoreAppsParser;
import com.gi.testutil.LocalServer;
import com.gi.testutil.Singletons;
import com.google.android.gms.ads.AdView;
import com.smaato.soma.BannerView;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

	/**
	 * A default AdMob provider; its publisherID becomes the banner's ad unit id when serving.
	 */
	static final String ADMOB = "{\"id\":1,\"name\":\"admob\",\"publisherID\":\"ca-app-pub-0/1\"}";
	/**
	 * A mediation provider with id 5 and units B and I; configInterstitials returns 0 for it.
	 */
	static final String MEDIATION = "{\"id\":5,\"name\":\"admobmediation\",\"parameters\":{\"banner\":\"B\",\"interstitial\":\"I\"}}";

	private LocalServer server;
	private Activity activity;
	private LinearLayout layout;

	/**
	 * Joins two inner JSON fragments into one config. An empty fragment gives an empty section:
	 * ads("", "x") yields {"banner":{},"interstitial":{x}}.
	 */
	static String ads(String banner, String interstitial) {
		return "{\"banner\":{" + banner + "},\"interstitial\":{" + interstitial + "}}";
	}

	@Before
	public void setUp() throws Exception {
		Singletons.reset(AdsManager.class, AdsParser.class, AdmobAdManager.class, AdmobMediationAdManager.class, SmaatoAdManager.class);
		// Static, so it is cleared with the singletons to keep one test's value out of the next.
		AdsManager.GAME_OBJECT_OBSERVER = "";
		UnityPlayer.messages.clear();
		// Async task work runs inline, so a config download has finished when the load call
		// returns. Work posted to the main looper still waits for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new LocalServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new LinearLayout(activity);
		activity.setContentView(layout);
	}

	@After
	public void tearDown() {
		server.close();
		Locale.setDefault(Locale.US);
	}

	/**
	 * Runs the tasks now due on the paused main looper; anything the code posts there takes effect
	 * only after this.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * With false the device country's entry is used; with true the default entry is returned, as
	 * theCountryPicksItsProviderAndTheRestTakeTheDefault checks.
	 */
	private String bannerName() {
		return AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(false).getName();
	}

	@Test
	public void adsConfigLoadsFromTextAndBadTextIsIgnored() {
		assertNull(AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(false));
		AdsLibBinding.loadAds(ads("\"default\":" + ADMOB, ""));
		// Neither text that is not JSON nor null replaces the config loaded just before, so the
		// banner stays admob.
		AdsLibBinding.loadAds("not json");
		AdsLibBinding.loadAds(null);
		assertEquals("admob", bannerName());
		// An empty interstitial section leaves no interstitial provider.
		assertNull(AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false));
	}

	@Test
	public void theCountryPicksItsProviderAndTheRestTakeTheDefault() {
		AdsLibBinding.loadAds(ads("\"default\":" + ADMOB + ",\"ES\":{\"id\":2,\"name\":\"smaato\"}", ""));
		// The country comes from the default locale: es_ES picks the ES entry, and FRANCE has no
		// entry, so it falls back to default.
		Locale.setDefault(new Locale("es", "ES"));
		assertEquals("smaato", bannerName());
		assertEquals("admob", AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(true).getName());
		Locale.setDefault(Locale.FRANCE);
		assertEquals("admob", bannerName());
	}

	@Test
	public void adsConfigLoadsFromEachUrl() throws Exception {
		// The %d in the provider name is filled at each step with String.format, so each URL
		// yields a distinct provider from p1 to p4 and the assertion shows which load took effect.
		String config = "{\"moreApps\":{\"url\":\"u\"},\"ads\":" + ads("\"default\":{\"id\":1,\"name\":\"p%d\"}", "") + "}";
		String pkg = activity.getPackageName();

		server.serve("/deprecated.json", 200, String.format(config, 1));
		AdsLibBinding.loadAdsConfig(server.url("/deprecated.json"));
		assertEquals("p1", bannerName());

		server.serve("/config_" + pkg + ".json", 200, String.format(config, 2));
		AdsLibBinding.S3_ADSLIBRARY_BUCKET = server.url("/config_");
		AdsLibBinding.loadAdsConfig(activity, false);
		assertEquals("p2", bannerName());
		// The bucket prefix is joined with the package name and .json, and the request carries
		// ?version=1, as the second recorded hit shows.
		assertEquals("/config_" + pkg + ".json?version=1", server.hits.get(1).uri);

		// loadConfig with true asks for the _amazon file.
		server.serve("/config_" + pkg + "_amazon.json", 200, String.format(config, 3));
		AdsManager.S3_ADSLIBRARY_BUCKET = server.url("/config_");
		AdsManager.shareAdsManager().loadConfig(activity, true);
		assertEquals("p3", bannerName());

		server.serve("/" + pkg + ".json", 200, String.format(config, 4));
		// This loader uses the prefix plus the package name, and the same document also fills the
		// more-apps parser.
		ConfigParserAds.S3_ADSLIBRARY_BUCKET = server.url("/");
		assertNotNull(ConfigParserAds.sharedConfigParserAds().loadConfigParser(activity, false));
		assertEquals("p4", bannerName());
		assertEquals("u", MoreAppsParser.shareMoreAppsParser().getMoreApps().getUrl());
	}

	@Test
	public void anUnreachableConfigKeepsTheLoadedOne() {
		AdsLibBinding.loadAds(ads("\"default\":" + ADMOB, ""));
		// These URLs cannot be reached, so both loads fail and the admob config loaded first must
		// survive.
		AdsLibBinding.S3_ADSLIBRARY_BUCKET = "http://127.0.0.1:1/config_";
		AdsLibBinding.loadAdsConfig(activity, false);
		AdsManager.S3_ADSLIBRARY_BUCKET = "http://127.0.0.1:1/config_";
		AdsManager.shareAdsManager().loadConfig(activity, false);
		assertEquals("admob", bannerName());
	}

	@Test
	public void servingPutsTheBannerInTheAdsLayoutAndStoppingEmptiesIt() {
		AdsLibBinding.loadAds(ads("\"default\":" + ADMOB, ""));
		AdsLibBinding.startServingAds(activity);
		int id = activity.getResources().getIdentifier("layoutAdsGroup", "id", activity.getPackageName());
		// The group that serving fills is found anywhere in the window by the id name
		// layoutAdsGroup.
		ViewGroup group = activity.getWindow().getDecorView().findViewById(id);
		assertEquals(View.VISIBLE, group.getVisibility());
		assertEquals("ca-app-pub-0/1", ((AdView) group.getChildAt(0)).adUnitId);

		// Stopping removes every child and hides the group.
		AdsLibBinding.stopServingAds(activity);
		assertEquals(0, group.getChildCount());
		assertEquals(View.GONE, group.getVisibility());
	}

	@Test
	public void aFailingProviderFallsBackToTheDefault() {
		// An ES Smaato entry with publisherID 12a; the test expects its setup to fail and the only
		// child to be the default AdMob banner.
		AdsLibBinding.loadAds(ads("\"default\":" + ADMOB + ",\"ES\":{\"id\":2,\"name\":\"smaato\",\"publisherID\":\"12a\"}", ""));
		Locale.setDefault(new Locale("es", "ES"));
		AdsManager.shareAdsManager().configAds(activity, layout, true);
		assertEquals(1, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof AdView);
	}

	@Test
	public void unknownProvidersTakeTheDefaultAndBadOnesHideTheLayout() {
		// The US entry names an unknown provider, so the default AdMob banner is used.
		AdsLibBinding.loadAds(ads("\"default\":" + ADMOB + ",\"US\":{\"id\":2,\"name\":\"nobody\"}", ""));
		AdsManager.shareAdsManager().configAds(activity, layout, true);
		assertTrue(layout.getChildAt(0) instanceof AdView);

		// A Smaato default with a non-numeric publisherID has nothing to fall back on, so the
		// layout is hidden.
		AdsLibBinding.loadAds(ads("\"default\":{\"id\":2,\"name\":\"smaato\",\"publisherID\":\"x\"}", ""));
		LinearLayout other = new LinearLayout(activity);
		AdsManager.shareAdsManager().configAds(activity, other, true);
		assertEquals(View.GONE, other.getVisibility());

		// An unknown default name leaves the layout with no children.
		AdsLibBinding.loadAds(ads("\"default\":{\"id\":2,\"name\":\"nobody\"}", ""));
		LinearLayout none = new LinearLayout(activity);
		AdsManager.shareAdsManager().configAds(activity, none, true);
		assertEquals(0, none.getChildCount());
	}

	@Test
	public void adsOffOrOfflineHideTheLayout() {
		AdsLibBinding.loadAds(ads("\"default\":" + ADMOB, "\"default\":" + MEDIATION));
		// A child is added first to show that turning ads off also clears what the layout already
		// held.
		layout.addView(new TextView(activity));
		AdsManager.shareAdsManager().configAds(activity, layout, false);
		assertEquals(View.GONE, layout.getVisibility());
		assertEquals(0, layout.getChildCount());
		// With false as the second argument, configInterstitials returns -1 even though a
		// mediation interstitial is configured.
		assertEquals(-1, (int) AdsManager.shareAdsManager().configInterstitials(activity, false, true));

		// With no active network the device is offline, and banner and interstitial get the same
		// results as with ads off.
		shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LinearLayout other = new LinearLayout(activity);
		AdsManager.shareAdsManager().configAds(activity, other, true);
		assertEquals(View.GONE, other.getVisibility());
		assertEquals(-1, (int) AdsManager.shareAdsManager().configInterstitials(activity, true, true));
	}

	@Test
	public void thePlaceholderStaysUntilARealBannerLoads() {
		TextView marker = new TextView(activity);
		// The fourth argument builds the placeholder view; with no config loaded, the marker is
		// what stays in the layout.
		AdsManager.shareAdsManager().configAds(activity, layout, true, a -> marker);
		idle();
		assertEquals(1, layout.getChildCount());
		assertSame(marker, layout.getChildAt(0));

		AdsLibBinding.loadAds(ads("\"default\":" + ADMOB, ""));
		// Once an AdMob config is loaded, the same call removes the marker and, after the looper
		// runs, leaves an AdView as the last child.
		AdsManager.shareAdsManager().configAds(activity, layout, true, a -> marker);
		idle();
		assertEquals(-1, layout.indexOfChild(marker));
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void interstitialResultCodes() {
		AdsManager ads = AdsManager.shareAdsManager();
		// The result is -1 with no provider, the provider's own id for friend_collection (1337),
		// -1 again for a provider whose id is -1, and 0 for admob mediation.
		assertEquals(-1, (int) ads.configInterstitials(activity, true, true));
		AdsLibBinding.loadAds(ads("", "\"default\":{\"id\":1337,\"name\":\"friend_collection\"}"));
		assertEquals(1337, (int) ads.configInterstitials(activity, true, true));
		AdsLibBinding.loadAds(ads("", "\"default\":{\"id\":-1}"));
		assertEquals(-1, (int) ads.configInterstitials(activity, true, true));
		AdsLibBinding.loadAds(ads("", "\"default\":" + MEDIATION));
		assertEquals(0, (int) ads.configInterstitials(activity, true, true));
	}

	@Test
	public void anInterstitialIsShownAndTheGameObjectIsTold() {
		AdsLibBinding.loadAds(ads("", "\"default\":" + MEDIATION));
		AdsLibBinding.showInterstitial(activity, "GO");
		idle();
		// Each message holds the observer name GO, the Unity method and the text.
		assertEquals("GO/OnInterstitialDisplayed/Interstitial displayed", String.join("/", UnityPlayer.messages.get(0)));
		// Closing is triggered through the mediation listener, and the second message names
		// OnInterstitialDismissed.
		AdmobMediationAdManager.getInstance().getMediationListener(false).onAdClosed();
		assertEquals("OnInterstitialDismissed", UnityPlayer.messages.get(1)[1]);
	}

	@Test
	public void aCachedInterstitialWaitsUntilAskedFor() {
		AdsLibBinding.loadAds(ads("", "\"default\":" + MEDIATION));
		// Caching sends nothing. Only the first showCachedInterstitial sends a message; the second
		// finds the cache empty and sends none.
		AdsLibBinding.cacheInterstitial(activity);
		idle();
		AdsLibBinding.showCachedInterstitial(activity, "GO");
		assertEquals(1, UnityPlayer.messages.size());
		AdsLibBinding.showCachedInterstitial(activity, "GO");
		assertEquals(1, UnityPlayer.messages.size());
	}

	@Test
	public void aFailedSmaatoBannerShowsTheDefaultProviderForAWhile() {
		// A US Smaato entry with retry_time 30000. Its banner is placed first, and once the looper
		// runs its failure swaps in the default AdMob banner.
		AdsLibBinding.loadAds(ads("\"default\":" + ADMOB
				+ ",\"US\":{\"id\":2,\"name\":\"smaato\",\"publisherID\":\"1100\",\"parameters\":{\"adSpaceId\":\"0\",\"retry_time\":\"30000\"}}", ""));
		AdsManager.shareAdsManager().configAds(activity, layout, true);
		assertTrue(layout.getChildAt(0) instanceof BannerView);
		idle();
		assertEquals(1, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof AdView);
	}
}

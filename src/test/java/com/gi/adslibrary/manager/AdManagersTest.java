/*
 * Checks each provider manager on its own, reading counters such as loads and shows and the
 * settings stored on the SDK classes. setUp resets the six manager singletons and builds a fresh
 * activity with a LinearLayout as content. provider builds the PublicityData a manager is set up
 * with. assertThrows expects ConfigAdsException from setups and calls that a provider cannot
 * serve. Ad4Kids' private interstitial field is read by reflection.
 */
package com.gi.adslibrary.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ad4kids.mobileads.Ad4KidsConversionTracker;
import com.ad4kids.mobileads.Ad4KidsInterstitial;
import com.chartboost.sdk.Chartboost;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.testutil.Singletons;
import com.google.android.gms.ads.AdView;
import com.smaato.soma.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

	private Activity activity;
	private LinearLayout layout;

	@Before
	public void setUp() {
		Singletons.reset(AdmobAdManager.class, AdmobMediationAdManager.class, SmaatoAdManager.class,
				ChartBoostAdManager.class, Ad4KidsAdManager.class, AppLovinAdManager.class);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new LinearLayout(activity);
		activity.setContentView(layout);
	}

	/**
	 * kv holds alternating keys and values: ("banner", "B", "fullBanner", "F") becomes {banner=B,
	 * fullBanner=F}. An odd count indexes past the end. The id is always 1.
	 */
	private static PublicityData provider(String name, String publisherId, String... kv) {
		Map<String, String> parameters = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			parameters.put(kv[i], kv[i + 1]);
		}
		return new PublicityData(1, name, publisherId, parameters);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fails when the call returns normally. Only ConfigAdsException is caught; any other exception
	 * escapes and also fails the test.
	 */
	private static void assertThrows(ThrowingRunnable call) {
		try {
			call.run();
			fail();
		} catch (ConfigAdsException expected) {
		}
	}

	/**
	 * Lets the lambdas throw the checked ConfigAdsException, which Runnable does not allow.
	 */
	interface ThrowingRunnable {
		void run() throws ConfigAdsException;
	}

	@Test
	public void admobServesABannerAndCachesAnInterstitialUntilShown() throws Exception {
		AdmobAdManager admob = AdmobAdManager.getInstance();
		// AdMob setup with a null layout throws.
		assertThrows(() -> admob.setup(provider("admob", "u"), activity, null));
		admob.setup(provider("admob", "u"), activity, layout);
		admob.showBanner();
		assertEquals(1, ((AdView) layout.getChildAt(0)).loads);

		// Caching loads an interstitial for unit u without showing it; showCachedInterstitial
		// shows it once and clears the cache.
		admob.cacheInterstitial();
		idle();
		assertEquals("u", admob.cachedInterstitial.adUnitId);
		assertEquals(0, admob.cachedInterstitial.shows);
		com.google.android.gms.ads.InterstitialAd cached = admob.cachedInterstitial;
		admob.showCachedInterstitial();
		assertEquals(1, cached.shows);
		assertNull(admob.cachedInterstitial);
	}

	@Test
	public void mediationPicksItsUnitByScreenWidthAndNeedsOne() throws Exception {
		AdmobMediationAdManager mediation = AdmobMediationAdManager.getInstance();
		// On the default narrow screen, banner unit B wins over fullBanner unit F.
		mediation.setup(provider("admobmediation", null, "banner", "B", "fullBanner", "F"), activity, layout);
		assertEquals("B", ((AdView) layout.getChildAt(0)).adUnitId);
		// With no interstitial unit, showing an interstitial throws, and a setup with only an
		// interstitial unit throws because a banner unit is required.
		assertThrows(() -> mediation.showInterstitial(false));
		assertThrows(() -> mediation.setup(provider("admobmediation", null, "interstitial", "I"), activity, layout));
	}

	@Test
	@Config(qualifiers = "w800dp-mdpi")
	public void wideScreensTakeTheFullBanner() throws Exception {
		// At 800dp width the fullBanner unit F is chosen.
		AdmobMediationAdManager.getInstance().setup(provider("admobmediation", null, "banner", "B", "fullBanner", "F"), activity, layout);
		assertEquals("F", ((AdView) layout.getChildAt(0)).adUnitId);
	}

	@Test
	public void aNewInterstitialViewReplacesTheOldOne() throws Exception {
		FrameLayout interstitials = new FrameLayout(activity);
		AdmobMediationAdManager mediation = AdmobMediationAdManager.getInstance();
		// This setup also takes the container for interstitial views.
		mediation.setup(provider("admobmediation", null, "banner", "B"), activity, layout, interstitials);
		View first = new View(activity);
		View second = new View(activity);
		mediation.addViewInterstitial(first);
		mediation.addViewInterstitial(second);
		// Adding the second view removes the first, so the container holds only the latest one.
		assertEquals(1, interstitials.getChildCount());
		assertSame(second, interstitials.getChildAt(0));
	}

	@Test
	public void smaatoNeedsNumericIdsAndServesNoInterstitial() throws Exception {
		SmaatoAdManager smaato = SmaatoAdManager.getInstance();
		// adSpaceId "65" becomes the number 65 in the ad settings, and adKeywords becomes the
		// keyword list.
		smaato.setup(provider("smaato", "1100", "adSpaceId", "65", "adKeywords", "games"), activity, layout);
		BannerView banner = (BannerView) layout.getChildAt(0);
		assertEquals(65, banner.getAdSettings().adspaceId);
		assertEquals("games", banner.getUserSettings().keywordList);
		smaato.showBanner();
		assertEquals(1, banner.loads);
		// A non-numeric adSpaceId throws, and Smaato serves no interstitial.
		assertThrows(() -> smaato.setup(provider("smaato", "1100", "adSpaceId", "x"), activity, layout));
		assertThrows(() -> smaato.showInterstitial(false));
	}

	@Test
	public void chartboostStartsWithItsSignatureAndShowsInterstitials() throws Exception {
		ChartBoostAdManager chartboost = ChartBoostAdManager.getInstance();
		// The static appId is cleared so the next assertion can tell that a setup without
		// app_signature does not start Chartboost.
		Chartboost.appId = null;
		chartboost.setup(provider("chartboost", "app"), activity, null);
		assertNull(Chartboost.appId);
		chartboost.setup(provider("chartboost", "app", "app_signature", "sig"), activity, null);
		assertEquals("sig", Chartboost.appSignature);
		// Chartboost serves no banner, so showBanner throws.
		assertThrows(chartboost::showBanner);

		int shows = Chartboost.shows;
		// Caching leaves the static show count unchanged; only showCachedInterstitial adds one.
		chartboost.cacheInterstitial();
		idle();
		assertEquals(shows, Chartboost.shows);
		chartboost.showCachedInterstitial();
		assertEquals(shows + 1, Chartboost.shows);
	}

	@Test
	public void ad4KidsReportsTheProvidersPublisherAndShowsOnLoad() throws Exception {
		Ad4KidsAdManager ad4kids = Ad4KidsAdManager.getInstance();
		// appOpens is static, so it is cleared to count only this test's reports.
		Ad4KidsConversionTracker.appOpens.clear();
		assertThrows(() -> ad4kids.setup(provider("ad4kids", "pub"), activity, null));
		ad4kids.setup(provider("ad4kids", "pub"), activity, layout);
		idle();
		// The current interstitial is private; after setup it has already been shown once on load.
		Field current = Ad4KidsAdManager.class.getDeclaredField("interstitial");
		current.setAccessible(true);
		assertEquals(1, ((Ad4KidsInterstitial) current.get(ad4kids)).shows);
		ad4kids.showInterstitial(false);
		idle();
		// Setup and showInterstitial each report the provider's publisher pub, which gives two
		// entries.
		assertEquals("[pub, pub]", Ad4KidsConversionTracker.appOpens.toString());
		// The interstitial that showInterstitial made is shown when it loads
		assertEquals(1, ((Ad4KidsInterstitial) current.get(ad4kids)).shows);
	}

	@Test
	public void appLovinNeedsEveryArgument() throws Exception {
		// A null provider throws, while a full set of arguments sets up without an exception.
		assertThrows(() -> AppLovinAdManager.getInstance().setup(null, activity, layout));
		AppLovinAdManager.getInstance().setup(provider("applovin", "p"), activity, layout);
	}
}

/*
 * Robolectric tests of the AdColony adapters. Each test builds a real Activity and a new
 * HostListener, drives the provider's adapters, runs the main looper to deliver the callbacks the
 * AdColony classes post there, and compares the heard sequence. The tests cover provider metadata,
 * initialization and the token, failure without an app id, banner impressions and clicks, unfilled
 * banners, interstitials shown before and after loading, and rewarded ads.
 */
package com.unity3d.mediation.adcolonyadapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyReward;
import com.unity3d.mediation.HostListener;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdUnitFormat;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdColonyAdapterTest {

	private final AdColonyAdaptersProvider provider = new AdColonyAdaptersProvider();
	private Activity activity;
	private HostListener host;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		host = new HostListener();
	}

	/**
	 * Map.of rejects null values, so both ids must be non-null. An empty string stands for a
	 * missing id.
	 */
	private static MediationAdapterConfiguration cfg(String appId, String zoneId) {
		return new MediationAdapterConfiguration(Map.of("appId", appId, "zoneId", zoneId));
	}

	/**
	 * AdColony posts its answers to the main looper, so without this call no load or show callback
	 * would reach the host.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void providerInitializesAdColonyAndGivesTheToken() {
		assertEquals(AdNetwork.ADCOLONY, provider.getAdNetwork());
		assertEquals("1.0.0", provider.getAdapterVersion());
		assertEquals(AdColony.getSDKVersion(), provider.getAdNetworkSdkVersion());

		provider.getInitializationAdapter().initialize(activity, host, cfg("app1", ""));
		provider.getInitializationAdapter().getHeaderBiddingToken(activity, AdUnitFormat.INTERSTITIAL, host);
		idle();
		assertEquals("initialized, token YXBwMQ==", host.toString());
	}

	@Test
	public void aMissingAppIdFailsInitializationAndLoads() {
		provider.getInitializationAdapter().initialize(activity, host, cfg("", "z"));
		provider.getInterstitialAdAdapter().createAd(activity, cfg("", "z")).load(host);
		// An empty app id makes AdColony.configure return false. Initialization fails, and the
		// later load reports that failure, so two entries are heard.
		assertEquals("ADAPTER_AD_NETWORK_ERROR AdColony Initialization Failed., "
				+ "INITIALIZATION_ERROR AdColony experienced a load error: ADAPTER_PARAM_FAILURE : Please provide an AppId", host.toString());
	}

	@Test
	public void aBannerIsLoadedIntoAViewThatIsShownAndClicked() {
		IMediationBannerAd banner = provider.getBannerAdAdapter().createBannerAd(activity, new Size(320, 50), cfg("app1", "z1"));
		assertEquals("z1", banner.getAdSourceInstance());
		banner.load(host);
		idle();
		FrameLayout slot = new FrameLayout(activity);
		activity.setContentView(slot);
		// The slot belongs to the activity's window, so adding the view attaches it. Attaching
		// triggers onShow (the impression), and performClick then triggers onClicked.
		banner.getAdSourceView(slot::addView);
		slot.getChildAt(0).performClick();
		assertEquals("loaded, impression, clicked", host.toString());

		HostListener none = new HostListener();
		// An empty zone id makes requestAdView answer "not filled", which the host hears as
		// NO_FILL.
		IMediationBannerAd unfilled = provider.getBannerAdAdapter().createBannerAd(activity, new Size(320, 50), cfg("app1", ""));
		unfilled.load(none);
		idle();
		assertEquals("NO_FILL No fill.", none.toString());
		unfilled.destroy();
	}

	@Test
	public void anInterstitialIsLoadedAndShown() {
		IMediationInterstitialAd ad = provider.getInterstitialAdAdapter().createAd(activity, cfg("app1", "z2"));
		assertEquals("z2", ad.getAdSourceInstance());
		// Showing before loading is reported as AD_NOT_LOADED and does not stop the later load and
		// show.
		ad.show(activity, host);
		ad.load(host);
		idle();
		ad.show(activity, host);
		// AdColonyInterstitial.show posts opened, reward and closed in one task, so this one idle
		// delivers shown, impression and closed.
		idle();
		assertEquals("AD_NOT_LOADED Ad is not loaded, loaded, shown, impression, closed", host.toString());
	}

	@Test
	public void aRewardedAdReportsTheReward() {
		// With a reward set for the zone, the reward is fired between opened and closed, so
		// "rewarded 3 gems" is expected before "closed".
		AdColony.zoneRewards.put("z3", new AdColonyReward("gems", 3, true));
		IMediationRewardedAd ad = provider.getRewardAdAdapter().createAd(activity, cfg("app1", "z3"));
		ad.load(host);
		idle();
		ad.show(activity, host);
		idle();
		assertEquals("loaded, shown, impression, rewarded 3 gems, closed", host.toString());
	}
}

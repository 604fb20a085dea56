/*
 * Robolectric tests of the Mintegral adapters, using the application context and HostListener. cfg
 * builds a configuration from key, value pairs. ad adds the ids every ad needs plus extra pairs,
 * which tests use to pass bid markup. The tests check provider metadata, repeated initialization,
 * consent flags read back from MBridgeSDKFactory static fields, failure messages, interstitial and
 * rewarded flows, cancelling of a superseded load, and ExtraParams.gameId. Tests that change
 * static SDK state put it back afterwards.
 */
package com.unity3d.mediation.mintegraladapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bz.updatedomestic.pluginloader.ExtraParams;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.unity3d.mediation.HostListener;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdUnitFormat;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mintegraladapter.mintegral.MintegralAds;
import com.unity3d.mediation.mintegraladapter.mintegral.RequestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MintegralAdapterTest {

	private final MintegralAdaptersProvider provider = new MintegralAdaptersProvider();
	private Application app;
	private HostListener host;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		host = new HostListener();
	}

	/**
	 * Pairs are put in order into a HashMap, so a repeated key keeps its last value. An odd count
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static MediationAdapterConfiguration cfg(String... kv) {
		Map<String, String> parameters = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			parameters.put(kv[i], kv[i + 1]);
		}
		return new MediationAdapterConfiguration(parameters);
	}

	/**
	 * Example: ad("u1", "adm", "BID") gives appId 1, apiKey k, placementId p-u1, adUnitId u1 and
	 * adm BID. Extra pairs come last, so they override a default with the same key.
	 */
	static MediationAdapterConfiguration ad(String unit, String... more) {
		String[] kv = {"appId", "1", "apiKey", "k", "placementId", "p-" + unit, "adUnitId", unit};
		String[] all = new String[kv.length + more.length];
		System.arraycopy(kv, 0, all, 0, kv.length);
		System.arraycopy(more, 0, all, kv.length, more.length);
		return cfg(all);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void providerInitializesOnceForAllAndGivesTheToken() {
		assertEquals(AdNetwork.MINTEGRAL, provider.getAdNetwork());
		assertEquals("1.0.0", provider.getAdapterVersion());
		assertNull(provider.getBannerAdAdapter());
		// Each call is expected to return a new adapter instance.
		assertNotSame(provider.getInterstitialAdAdapter(), provider.getInterstitialAdAdapter());

		MediationAdapterConfiguration config = cfg("appId", "1", "apiKey", "k", "consentGDPR", "true", "doNotTrackStatus", "false");
		provider.getInitializationAdapter().initialize(app, host, config);
		provider.getInitializationAdapter().initialize(app, host, config);
		idle();
		assertEquals("initialized, initialized", host.toString());
		// Cleared so the assertion below sees the value set by this initialize call. consentGDPR
		// "true" is expected as 1, and doNotTrackStatus "false" as FALSE.
		MBridgeSDKFactory.consentStatus = null;
		new MintegralAds().initialize(app, RequestData.create(config), new HostListener());
		idle();
		assertEquals(Integer.valueOf(1), MBridgeSDKFactory.consentStatus);
		assertEquals(Boolean.FALSE, MBridgeSDKFactory.doNotTrack);

		provider.getInitializationAdapter().getHeaderBiddingToken(app, AdUnitFormat.BANNER, host);
		// Index 2 follows the two "initialized" entries. The check only requires a non-empty
		// token.
		assertTrue(host.heard.get(2).matches("token .+"));
	}

	@Test
	public void missingIdsOrAFailedInitAreReported() {
		provider.getInitializationAdapter().initialize(app, host, cfg("appId", "1"));
		assertEquals("ADAPTER_AD_NETWORK_ERROR Mintegral SDK has failed Initialization. Reason ADAPTER_PARAM_FAILURE Please provide an AppKey and AppId", host.toString());

		MBridgeSDK sdk = MBridgeSDKFactory.sdk;
		// Replaces the static SDK with one whose init always fails with "offline". The finally
		// block restores the original so later tests are unaffected.
		MBridgeSDKFactory.sdk = new MBridgeSDK() {
			public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
				return new HashMap<>();
			}

			public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
				listener.onInitFail("offline");
			}

			public void setConsentStatus(Context context, int status) {
			}

			public void setDoNotTrackStatus(boolean status) {
			}
		};
		try {
			HostListener load = new HostListener();
			new InterstitialAdapter(new MintegralAds()).createAd(app, ad("u9", "adm", "BID")).load(load);
			idle();
			assertEquals("INITIALIZATION_ERROR Mintegral SDK has failed Initialization. Reason ADAPTER_AD_NETWORK_ERROR Mintegral SDK init fail due to: offline", load.toString());
		} finally {
			MBridgeSDKFactory.sdk = sdk;
		}
	}

	@Test
	public void anInterstitialIsLoadedAndShown() {
		IMediationInterstitialAd ad = provider.getInterstitialAdAdapter().createAd(app, ad("u1", "adm", "BID"));
		assertEquals("p-u1", ad.getAdSourceInstance());
		ad.show(app, host);
		ad.load(host);
		idle();
		ad.show(app, host);
		idle();
		assertEquals("AD_NOT_LOADED Ad is not loaded, loaded, shown, impression, closed", host.toString());
	}

	@Test
	public void loadsNeedBidMarkupAndANewLoadCancelsTheLastOne() {
		// Without an "adm" pair, the load fails on its parameters.
		provider.getInterstitialAdAdapter().createAd(app, ad("u2")).load(host);
		assertEquals("ADAPTER_PARAM_FAILURE Mintegral adapter supports bidding only. HB adm is missing", host.toString());

		HostListener first = new HostListener();
		provider.getInterstitialAdAdapter().createAd(app, ad("u3", "testInternal", "test")).load(first);
		// A second load for the same placement and unit is expected to cancel the first, whose
		// listener hears TOO_MANY_REQUESTS.
		provider.getInterstitialAdAdapter().createAd(app, ad("u3", "testInternal", "test")).load(host);
		idle();
		assertEquals("TOO_MANY_REQUESTS Mintegral experienced a load error: Load attempt for Placement: p-u3 / AdUnit: u3 "
				+ "has been cancelled due to new load started for the same Placement: p-u3 / AdUnit: u3.", first.toString());
	}

	@Test
	public void aRewardedAdRewardsACompleteView() {
		// A completed view is rewarded. Unlike AdColony, the reward is expected after "closed".
		MBRewardVideoHandler.unitRewards.put("u4", new RewardInfo(true, "coins", "5"));
		IMediationRewardedAd ad = provider.getRewardAdAdapter().createAd(app, ad("u4", "adm", "BID"));
		ad.load(host);
		idle();
		ad.show(app, host);
		idle();
		assertEquals("loaded, shown, impression, closed, rewarded 5.0 coins", host.toString());

		// An incomplete view ends with "closed" and no reward entry.
		MBRewardVideoHandler.unitRewards.put("u5", new RewardInfo(false, "coins", "5"));
		HostListener partial = new HostListener();
		IMediationRewardedAd unfinished = provider.getRewardAdAdapter().createAd(app, ad("u5", "testInternal", "TEST"));
		unfinished.load(partial);
		idle();
		unfinished.show(app, partial);
		idle();
		assertEquals("loaded, shown, impression, closed", partial.toString());
	}

	@Test
	public void theGameIdIsShared() {
		assertEquals("YOUR_GAME_ID", ExtraParams.gameId);
		ExtraParams.gameId = "42";
		assertEquals("42", ExtraParams.gameId);
		// gameId is static, so its default value is restored for other tests.
		ExtraParams.gameId = "YOUR_GAME_ID";
	}
}

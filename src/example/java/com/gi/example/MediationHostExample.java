/*
 * Runs two networks' mediation adapters the way a host would under Robolectric, printing every
 * callback with a label naming the network and step. For each provider, run initializes it and
 * fetches an interstitial header bidding token. It then loads and shows a banner when the provider
 * has one, then an interstitial and a rewarded ad, all with one shared configuration. The main
 * looper is idled after each asynchronous step so callbacks print before the next step begins. The
 * test builds the activity and registers each network's reward before either run.
 */
package com.gi.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyReward;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardInfo;
import com.unity3d.mediation.adcolonyadapter.AdColonyAdaptersProvider;
import com.unity3d.mediation.mediationadapter.AdUnitFormat;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider;
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd;
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.unity3d.mediation.mediationadapter.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mintegraladapter.MintegralAdaptersProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The mediation host's part of the start: it loads each ad network's adapters and runs them as a
 * host would, printing every callback. Start it with: mvn -q test -Dtest=MediationHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationHostExample {

	/** Prints what an adapter tells the host */
	static class Callbacks implements IMediationInitializationListener, IHeaderBiddingTokenFetchListener,
			IMediationBannerListener, IMediationInterstitialLoadListener, IMediationInterstitialShowListener,
			IMediationRewardedLoadListener, IMediationRewardedShowListener {
		/**
		 * Prefixes every message, so a separate Callbacks per step keeps steps apart in the
		 * output.
		 */
		final String ad;

		Callbacks(String ad) {
			this.ad = ad;
		}

		void say(String what) {
			System.out.println("[MediationHostExample] " + ad + ": " + what);
		}

		public void onInitialized() { say("initialized"); }
		/**
		 * The three onFailed overloads are told apart by error type: initialization, load and show
		 * failures.
		 */
		public void onFailed(AdapterInitializationError error, String msg) { say("initialization failed " + error + " " + msg); }
		public void onHeaderBiddingTokenReceived(String token) { say("header bidding token " + token); }
		public void onHeaderBiddingTokenFailed(HeaderBiddingTokenError error, String msg) { say("no token " + error + " " + msg); }
		public void onLoaded() { say("loaded"); }
		public void onFailed(AdapterLoadError error, String msg) { say("load failed " + error + " " + msg); }
		public void onImpression() { say("impression"); }
		public void onClicked() { say("clicked"); }
		public void onShown() { say("shown"); }
		public void onClosed() { say("closed"); }
		public void onFailed(AdapterShowError error, String msg) { say("show failed " + error + " " + msg); }
		public void onUserRewarded(IMediationReward reward) { say("rewarded " + reward.getAmount() + " " + reward.getType()); }
	}

	/**
	 * Set by the test before run, which passes it to every adapter call.
	 */
	private Activity activity;

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void run(MediationAdaptersProvider provider, Map<String, String> parameters) {
		String network = provider.getAdNetwork().toString();
		new Callbacks(network).say("network SDK " + provider.getAdNetworkSdkVersion() + ", adapter " + provider.getAdapterVersion());
		// One configuration built from the parameters serves initialization and every ad below.
		MediationAdapterConfiguration configuration = new MediationAdapterConfiguration(parameters);

		provider.getInitializationAdapter().initialize(activity, new Callbacks(network + " init"), configuration);
		// Lets initialization callbacks posted to the main looper print before the token is
		// requested.
		idle();
		provider.getInitializationAdapter().getHeaderBiddingToken(activity, AdUnitFormat.INTERSTITIAL, new Callbacks(network + " token"));
		idle();

		// A provider without a banner adapter skips the banner step.
		if (provider.getBannerAdAdapter() != null) {
			Callbacks callbacks = new Callbacks(network + " banner");
			IMediationBannerAd banner = provider.getBannerAdAdapter().createBannerAd(activity, new Size(320, 50), configuration);
			callbacks.say("created for " + banner.getAdSourceInstance());
			banner.load(callbacks);
			idle();
			FrameLayout slot = new FrameLayout(activity);
			// The slot becomes the content view before the banner view is requested, so the view
			// lands in the activity's window when added.
			activity.setContentView(slot);
			banner.getAdSourceView(view -> {
				callbacks.say("view ready: " + view.getClass().getSimpleName());
				slot.addView(view);
			});
			callbacks.say("the user taps the banner");
			// No idle separates this from getAdSourceView, so the click depends on the view having
			// been added to slot before getAdSourceView returned.
			slot.getChildAt(0).performClick();
			banner.destroy();
		}

		Callbacks interstitialCallbacks = new Callbacks(network + " interstitial");
		IMediationInterstitialAd interstitial = provider.getInterstitialAdAdapter().createAd(activity, configuration);
		interstitialCallbacks.say("created for " + interstitial.getAdSourceInstance());
		interstitial.load(interstitialCallbacks);
		idle();
		// The idle between load and show lets onLoaded print before showing starts.
		interstitial.show(activity, interstitialCallbacks);
		idle();

		Callbacks rewardedCallbacks = new Callbacks(network + " rewarded");
		IMediationRewardedAd rewarded = provider.getRewardAdAdapter().createAd(activity, configuration);
		rewardedCallbacks.say("created for " + rewarded.getAdSourceInstance());
		rewarded.load(rewardedCallbacks);
		idle();
		// onUserRewarded prints the reward the test registered for this network's unit or zone.
		rewarded.show(activity, rewardedCallbacks);
		idle();
	}

	@Test
	public void run() {
		// Built before either run because every adapter call receives this activity.
		activity = Robolectric.buildActivity(Activity.class).setup().get();

		// What each network pays for a finished video of the example's units
		MBRewardVideoHandler.unitRewards.put("example-unit", new RewardInfo(true, "coins", "10"));
		// The key matches the zoneId given to the AdColony run below, as example-unit matches the
		// adUnitId given to the Mintegral run.
		AdColony.zoneRewards.put("example-zone", new AdColonyReward("gems", 2, true));

		// Map.of rejects duplicate keys and null values, so each parameter appears exactly once.
		run(new MintegralAdaptersProvider(), Map.of("appId", "example-app", "apiKey", "example-key",
				"placementId", "example-placement", "adUnitId", "example-unit", "adm", "example-bid-markup"));
		run(new AdColonyAdaptersProvider(), Map.of("appId", "example-app", "zoneId", "example-zone"));
	}
}

/*
 * Implements every host-side listener an adapter reports to and turns each callback into a short
 * string appended to heard. A test can then check a whole sequence of events with one assertEquals
 * on toString. Success callbacks add a fixed word. Each failure callback adds the error value
 * followed by the message. The token and reward callbacks add their values.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.unity3d.mediation.mediationadapter.errors.HeaderBiddingTokenError;

import java.util.ArrayList;
import java.util.List;

/** What the host hears from an adapter, in order */
public class HostListener implements IMediationInitializationListener, IHeaderBiddingTokenFetchListener,
		IMediationBannerListener, IMediationInterstitialLoadListener, IMediationInterstitialShowListener,
		IMediationRewardedLoadListener, IMediationRewardedShowListener {

	public final List<String> heard = new ArrayList<>();

	@Override
	public String toString() {
		// Gives an empty string when nothing was heard; for example "loaded, shown" after two
		// callbacks.
		return String.join(", ", heard);
	}

	public void onInitialized() {
		heard.add("initialized");
	}

	/**
	 * The three onFailed overloads differ only in error type and share one format, so the printed
	 * error value shows which stage failed.
	 */
	public void onFailed(AdapterInitializationError error, String msg) {
		heard.add(error + " " + msg);
	}

	public void onHeaderBiddingTokenReceived(String token) {
		heard.add("token " + token);
	}

	public void onHeaderBiddingTokenFailed(HeaderBiddingTokenError error, String msg) {
		heard.add(error + " " + msg);
	}

	public void onLoaded() {
		heard.add("loaded");
	}

	public void onFailed(AdapterLoadError error, String msg) {
		heard.add(error + " " + msg);
	}

	public void onImpression() {
		heard.add("impression");
	}

	public void onClicked() {
		heard.add("clicked");
	}

	public void onShown() {
		heard.add("shown");
	}

	public void onClosed() {
		heard.add("closed");
	}

	public void onFailed(AdapterShowError error, String msg) {
		heard.add(error + " " + msg);
	}

	public void onUserRewarded(IMediationReward reward) {
		// The amount is printed as getAmount returns it. The Mintegral test, for instance, expects
		// "rewarded 5.0 coins".
		heard.add("rewarded " + reward.getAmount() + " " + reward.getType());
	}
}

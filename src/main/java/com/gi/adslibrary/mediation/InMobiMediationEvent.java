/*
 * Adapts InMobi banners and interstitials to AdMob custom events. Each request reads publisherid
 * from the parameter string and initializes the InMobi SDK with it. Interstitials are created,
 * given an inner listener and loaded, and showInterstitial shows them only in the READY state.
 * Banners choose an IMBanner size code from the screen's smallest width in dp, replace the
 * contents of the shared AdsManager layout group with the banner sized to that group, then load
 * it. Inner listener classes relay InMobi events to the AdMob listeners, and destroy releases
 * whichever ads exist.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gi.adslibrary.AdsManager;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class InMobiMediationEvent extends BasicMediationEvent implements
CustomEventBanner,CustomEventInterstitial {

	private static final String TAG = InMobiMediationEvent.class.getSimpleName();


	public static final int AD_REQUEST_SUCCEEDED = 101;

	public static final int AD_REQUEST_FAILED = 102;

	public static final int ON_SHOW_MODAL_AD = 103;

	public static final int ON_DISMISS_MODAL_AD = 104;

	public static final int ON_LEAVE_APP = 105;

	public static final int ON_CLICK = 106;

	private static final String PUBLISHER_ID = "publisherid";

	private IMBanner mIMAdView;
	private IMInterstitial mIMAdInterstitial;


	/**
	 * This flag is static, so every instance shares it. The banner listener sets it to true on
	 * success or when the banner screen is shown, and this class never resets it.
	 */
	public static boolean InmobiBannerShowed=false;

	/**
	 * This field and activity are both stored by requestBannerAd from its arguments.
	 */
	private AdSize adsizeForInmobi;
	private Activity activity;

	private Handler handler;
	
	/**
	 * Parses a size string such as {320,50}. The braces are stripped, the text is split at the
	 * first comma into width then height in dp, and each value is converted to pixels with
	 * rounding. At density 2.0, 320 becomes (int)640.5 = 640 and 50 becomes 100. A string with no
	 * comma, or with non-numeric parts, throws.
	 */
	private LinearLayout.LayoutParams getLayoutParams(Activity activity, String adSize) {

        // Obtenemos info sobre la pantalla.
        final float scale = activity.getResources().getDisplayMetrics().density;

        // Limpiamos el string
        adSize = adSize.replace("{", "");
        adSize = adSize.replace("}", "");
        String[] split = adSize.split(",", 2);

        // Calculamos la conversión de DIPs a pixels
        int height = (int)(Integer.parseInt(split[1]) * scale + 0.5f);
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
        int width = (int)(Integer.parseInt(split[0]) * scale + 0.5f);


        // Creamos el parámetro de los layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, height);
    return params;
    }

	@Override
	public void destroy() {
		// Each ad is destroyed only if a request created it; either field may still be null.
		if(mIMAdView != null) {
			mIMAdView.destroy();
		}
		if(mIMAdInterstitial != null) {
			mIMAdInterstitial.destroy();
		}
	}

	/**
	 * The View argument is ignored; only an existing interstitial is shown.
	 */
	public void onShowAd(View adapter) {
		if(mIMAdInterstitial != null) {
			mIMAdInterstitial.show();
		}

	}

	@Override
	public boolean cleanAds() {
				return true;
	}
	
	@Override
	public String getPublisher() {
		return null;
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String arg2, String parameter, MediationAdRequest mediationAdRequest,
			Object customEventExtra) {
		Map<String, String> parametersMap=super.checkParameters(parameter);

		String  publisherId;

		// A null map and a missing key both leave publisherId null, which leads to the failure
		// report below.
		publisherId = parametersMap != null ? parametersMap.get(PUBLISHER_ID) : null;



		InMobi.initialize(activity, publisherId);

		if (publisherId != null) {
			mIMAdInterstitial = new IMInterstitial(activity, publisherId);
			mIMAdInterstitial.setIMInterstitialListener(new InmobiIMAdInterstitialListener(listener));
			// Loading is asynchronous, and the result reaches AdMob through
			// InmobiIMAdInterstitialListener.
			mIMAdInterstitial.loadInterstitial();

		}


		else{
			listener.onFailedToReceiveAd();
		}


	}

	@Override
	public void showInterstitial() {

		// If the interstitial is not READY, the call returns without showing anything or notifying
		// AdMob.
		if(mIMAdInterstitial.getState()== IMInterstitial.State.READY) {
			mIMAdInterstitial.show();
		}

	}

	/**
	 * Forwards dismiss, failure, load, leave-application and show events to the AdMob listener;
	 * interactions are dropped.
	 */
	private class InmobiIMAdInterstitialListener implements IMInterstitialListener{

		private CustomEventInterstitialListener listener;


		/**Constructor*/
		public InmobiIMAdInterstitialListener(CustomEventInterstitialListener listener){
			this.listener=listener;
		}
		
		@Override
		public void onDismissInterstitialScreen(IMInterstitial iMInterstitial) {

			listener.onDismissScreen();


		}

		@Override
		public void onInterstitialFailed(IMInterstitial iMInterstitial,
				IMErrorCode errorCode) {
			
				listener.onFailedToReceiveAd();
			



		}

		@Override
		public void onInterstitialInteraction(IMInterstitial iMInterstitial,
				Map<String, String> parameters) {



		}

		@Override
		public void onInterstitialLoaded(IMInterstitial iMInterstitial) {
			listener.onReceivedAd();
			
		}

		@Override
		public void onLeaveApplication(IMInterstitial iMInterstitial) {
			listener.onLeaveApplication();



		}

		@Override
		public void onShowInterstitialScreen(IMInterstitial iMInterstitial) {
			listener.onPresentScreen();


		}




	}




	@Override
	public void requestBannerAd(final CustomEventBannerListener mAdapter,
			Activity activity, String arg2, String parameter, AdSize adSize,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		Map<String, String> parametersMap=super.checkParameters(parameter);
		String  publisherId;

		publisherId=parametersMap != null ? parametersMap.get(PUBLISHER_ID) : null;

		

		if (publisherId != null) {

			// The requested AdMob size and the activity are kept in fields, and the SDK is
			// initialized only when a publisher id is present.
			this.adsizeForInmobi=adSize;
			this.activity = activity;
			InMobi.initialize(activity, publisherId);

			DisplayMetrics displayMetrics=new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			int width=displayMetrics.widthPixels;
			int  height=displayMetrics.heightPixels;

			float density= displayMetrics.density;

			float widthDp=width/density;
			float heightDp=height/density;


			// The smallest side in dp picks the branch. Above 600 is treated as a tablet;
			// otherwise, above 389 uses code 12 and anything lower uses code 15. For example,
			// 1080x1920 px at density 2.625 is about 411x731 dp, so code 12; at density 3.0 the
			// smallest side is 360 dp, so code 15.
			float smallestWidth=Math.min(widthDp, heightDp);

			boolean tablet=(smallestWidth>600);
			Log.d("ANCHO", String.valueOf(smallestWidth));

			IMBanner banner;

			if(tablet == false){



				if(smallestWidth>389){

					
					banner=new IMBanner(activity, publisherId, 12);


				}else{
				 	banner=new IMBanner(activity, publisherId, 15);
			        
				}
				// The first layout params use the AdMob size in pixels and centre the banner
				// horizontally. They are replaced below when the shared container exists.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
					(adSize.getWidthInPixels(activity), adSize.getHeightInPixels(activity));
					layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
					banner.setLayoutParams(layoutParams);
				if (AdsManager.shareAdsManager().layoutAdsGroup != null) {
					// Gives the banner bounds 30 px inside the container's left and right edges
					// before it is attached.
					banner.layout(AdsManager.shareAdsManager().layoutAdsGroup.getLeft() + 30, AdsManager.shareAdsManager().layoutAdsGroup.getTop(), AdsManager.shareAdsManager().layoutAdsGroup.getRight() - 30, AdsManager.shareAdsManager().layoutAdsGroup.getBottom());

					Log.d("SIZE", "imbanner - >" + String.valueOf(banner.getWidth()));
					try {
						Log.d("SIZE", "layout antes de add- >" + String.valueOf(AdsManager.shareAdsManager().layoutAdsGroup.getWidth()));
						// removeAllViews is repeated until no children remain, so the banner
						// becomes the container's only child.
						while (AdsManager.shareAdsManager().layoutAdsGroup.getChildCount() != 0) {
							AdsManager.shareAdsManager().layoutAdsGroup.removeAllViews();
						}

						// The banner is sized to the container's current width and height,
						// replacing the params based on the AdMob size.
						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams
							(AdsManager.shareAdsManager().layoutAdsGroup.getWidth(), AdsManager.shareAdsManager().layoutAdsGroup.getHeight());
						layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
						banner.setLayoutParams(layoutParams1);

						AdsManager.shareAdsManager().layoutAdsGroup.addView(
								banner, layoutParams1);
						
						Log.d("SIZE", "layout despues de add- >" + String.valueOf(AdsManager.shareAdsManager().layoutAdsGroup.getWidth()));
						Log.d("SIZE", "imbanner added- >" + String.valueOf(banner.getWidth()));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{

				banner=new IMBanner(activity, publisherId, 11);

				// On tablets, the smallest-width value in dp is passed as the width, and the
				// height comes from the AdMob size.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
				((int)smallestWidth, adSize.getHeightInPixels(activity));
				
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				banner.setLayoutParams(layoutParams);

				// The container is handled as in the phone branch: inset bounds, clear the
				// container, size the banner to it, and attach.
				if (AdsManager.shareAdsManager().layoutAdsGroup != null) {
				banner.layout(AdsManager.shareAdsManager().layoutAdsGroup.getLeft() + 30, AdsManager.shareAdsManager().layoutAdsGroup.getTop(), AdsManager.shareAdsManager().layoutAdsGroup.getRight() - 30, AdsManager.shareAdsManager().layoutAdsGroup.getBottom());
				Log.d("SIZE", "imbanner - >" + String.valueOf(banner.getWidth()));
					try {
						Log.d("SIZE", "layout antes de add- >" + String.valueOf(AdsManager.shareAdsManager().layoutAdsGroup.getWidth()));
						while (AdsManager.shareAdsManager().layoutAdsGroup.getChildCount() != 0) {
							AdsManager.shareAdsManager().layoutAdsGroup.removeAllViews();
						}

						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams
							(AdsManager.shareAdsManager().layoutAdsGroup.getWidth(), AdsManager.shareAdsManager().layoutAdsGroup.getHeight());
						layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
						banner.setLayoutParams(layoutParams1);

						AdsManager.shareAdsManager().layoutAdsGroup.addView(
								banner, layoutParams1);
						
						Log.d("SIZE", "layout despues de add- >" + String.valueOf(AdsManager.shareAdsManager().layoutAdsGroup.getWidth()));
						Log.d("SIZE", "imbanner added- >" + String.valueOf(banner.getWidth()));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}


			// The listener is set before loadBanner so its callbacks reach the AdMob adapter. When
			// the container is null, the banner still loads but is not attached here.
			banner.setIMBannerListener(new InmobiIMAdBannerListener(mAdapter));
			banner.loadBanner();
		}else {
			mAdapter.onFailedToReceiveAd();
		}




	}

	/**
	 * Relays failure, success, dismiss and leave-application events, and on success passes the
	 * IMBanner itself to AdMob as the ad view.
	 */
	private class InmobiIMAdBannerListener implements IMBannerListener {

		private CustomEventBannerListener listener;
		


		public InmobiIMAdBannerListener(CustomEventBannerListener listener){
			this.listener=listener;
		}



		@Override
		public void onBannerInteraction(IMBanner arg0,
				Map<String, String> arg1) {
		
		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			listener.onFailedToReceiveAd();
			
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
			InmobiBannerShowed=true;
			listener.onReceivedAd(arg0);
			
		}

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
			listener.onDismissScreen();
		
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			listener.onLeaveApplication();
		
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {

			// Showing the banner's screen also sets the static flag, without notifying AdMob.
			InmobiBannerShowed=true;

		}


	}



}

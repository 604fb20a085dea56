/*
 * Base activity that, on every resume, runs a background task that loads remote configuration,
 * runs the subclass's own background work, then waits until a minimum splash time has passed since
 * creation. Back on the UI thread it reads splash, rate-app, TapJoy and Flurry data from the
 * parsers' static accessors. It then shows at most one of a version-notice dialog or a rate
 * prompt, or calls launchApplication when readyToLaunch accepts the result. Subclasses supply the
 * config URL, the background work, the launch step and the feature switches, and onPause cancels
 * the running task.
 */
package com.gi.remoteconfig.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.gi.remoteconfig.R;
import com.gi.remoteconfig.data.DialogSplash;
import com.gi.remoteconfig.data.FlurryData;
import com.gi.remoteconfig.data.RateAppDialog;
import com.gi.remoteconfig.data.TapJoyData;
import com.gi.remoteconfig.parser.ConfigParser;
import com.gi.remoteconfig.parser.FlurryParser;
import com.gi.remoteconfig.parser.RateAppDialogParser;
import com.gi.remoteconfig.parser.SplashDialogParser;
import com.gi.remoteconfig.parser.TapJoyParser;
import com.gi.remoteconfig.tapjoy.TapjoyConnect;
import com.gi.remoteconfig.tapjoy.TapjoyLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public abstract class LoadRemoteInfoFragmentActivity extends CustomFragmentActivity{
	public static final int ALERT_DIALOG_SPLASH = 1337;
	public static final int ALERT_DIALOG_RATE_APP = 619;
	
	/**
	 * Replaced on each resume; customPublishProgress forwards to whichever task is current, and
	 * onPause cancels it, so it is non-null once onResume has run.
	 */
	protected LoadInformation loadInformation;
	private long timeInit;
	private DialogSplash dialogSplash;
	private RateAppDialog rateAppDialog;
	private TapJoyData tapJoyData;
	private FlurryData flurryData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Recorded once per creation, not per resume, so on later resumes checkMinTimeSplash
		// usually returns at once because the minimum time has already passed.
		timeInit = Calendar.getInstance().getTimeInMillis();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		launchBackgroundProcess();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The next onResume starts a new load, so this one must not show dialogs or launch.
		loadInformation.cancel(false);
	}
	
	protected void launchBackgroundProcess(){
		loadInformation = new LoadInformation();
		loadInformation.execute();
	}
	
	protected class LoadInformation extends AsyncTask<Void, Object, Integer> {
		
		public LoadInformation() {}
		
		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// Config load failures are caught and printed so that customDoInBackground and the
				// splash wait still run.
				if(getUrlRemoteConfig() != null && !getUrlRemoteConfig().equalsIgnoreCase("")){
					getConfigParser().loadConfigParser(getUrlRemoteConfig());
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
			Integer value = customDoInBackground();
			// Runs on the worker thread, so the minimum-splash wait delays onPostExecute without
			// blocking the UI thread.
			checkMinTimeSplash();
			return value;
		}

		public void customPublishProgress(Object... values) {
			publishProgress(values);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// These fields are read later by the click handlers in showCustomDialog, so they must
			// be set before any dialog is shown.
			dialogSplash = SplashDialogParser.shareLockDialogParser().getDialogSplash();
			rateAppDialog = RateAppDialogParser.shareLockDialogParser().getRateAppDialog();
			tapJoyData = TapJoyParser.shareTapJoyParser().getTapJoyData();
			flurryData = FlurryParser.shareFlurryParser().getFlurryData();
			
			if (tapJoyData != null && tapJoyData.getEnabled()) {
				conectToTapJoy();
			}
			
			// The splash dialog wins and can show even when readyToLaunch is false. showRateApp is
			// only evaluated when no splash is shown, and it is evaluated before readyToLaunch, so
			// the usage counter advances even when the app is not ready. If no branch matches,
			// nothing launches.
			if(dialogSplash != null && showDialogSplash(dialogSplash)){
				showCustomAsyncDialog(ALERT_DIALOG_SPLASH);
			}else if(rateAppDialog != null && showRateApp(rateAppDialog) && readyToLaunch(result)){
				showCustomAsyncDialog(ALERT_DIALOG_RATE_APP);
			}else if(readyToLaunch(result)){
			    launchApplication();
			}
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			customOnProgressUpdate(values);
		}
	}
	
	// Public methods
	
	public RateAppDialog getRateAppDialog() {
		return rateAppDialog;
	}
	
	/**
	 * Lets subclass code in customDoInBackground publish progress; values reach
	 * customOnProgressUpdate on the UI thread, and the call does nothing when no task exists.
	 */
	public void customPublishProgress(Object... values) {
		if (loadInformation != null) {
			loadInformation.customPublishProgress(values);
		}
	}
	
	// Protected methods
	
	protected int getRateAppDialogTitle(){
		return R.string.rate_app_dialog_title;
	}
	
	protected int getRateAppDialogMessage(){
		return R.string.rate_app_dialog_message;
	}
	
	protected int getRateAppDialogPositiveButton(){
		return R.string.rate_app_dialog_positive_button;
	}

	protected int getRateAppDialogNeutralButton(){
		return R.string.rate_app_dialog_neutral_button;
	}
	
	protected int getRateAppDialogNegativeButton(){
		return R.string.rate_app_dialog_negative_button;
	}
	
	protected ConfigParser getConfigParser(){
		return ConfigParser.shareConfigParser();
	}
	
	protected void customOnProgressUpdate(Object... values) {}
	
	protected abstract String getUrlRemoteConfig();
	
	protected abstract Integer customDoInBackground();
	
	protected abstract boolean readyToLaunch(Integer result); 
	
	protected abstract void launchApplication();
	
	protected abstract boolean enableDialogSplash();
	
	protected abstract boolean enableRateAppDialog();

	public abstract long getMinTimeToShowSplash();
	
	
	// Generic Methods
	
	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException{
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
	  
	/**
	 * Splits on dots and appends a single "0" when there are fewer than three parts, so "2.1"
	 * becomes [2, 1, 0] but "2" becomes [2, 0]. That two-part result, like a four-part version,
	 * fails the size check in showDialogSplash.
	 */
	private List<String> listPartsVersionName(String version){
		List<String> listParts = new ArrayList<String>();
		String [] parts = version.split("\\.");
		if(parts != null){
			listParts = new ArrayList<String>(Arrays.asList(parts));
			if(listParts.size() < 3){
				listParts.add("0");
			}
		}
		return listParts;
	}
	
	/**
	 * True only when the installed version is numerically lower than the configured one, compared
	 * part by part. With configured 1.4.0 and installed 1.3.9, the first parts are equal and then
	 * 3 < 4 gives true. With installed 1.5 ([1, 5, 0]), 5 > 4 breaks and gives false. Non-numeric
	 * parts throw NumberFormatException, which is caught, and the result is false.
	 */
	private boolean showDialogSplash(DialogSplash dialogSplash){
		boolean response = false;
		try {
			if(enableDialogSplash() && dialogSplash != null && dialogSplash.isEnable()){
				String versionNoticiable = dialogSplash.getVersionName();
				String actualVersion = getVersionName(this);
				if(versionNoticiable != null && actualVersion != null){
					List<String> partsVersionNoticiable = listPartsVersionName(versionNoticiable);
					List<String> partsActualVersion = listPartsVersionName(actualVersion);
					if(partsActualVersion.size() == 3 && partsVersionNoticiable.size() == 3){
						for(int i=0; i<partsVersionNoticiable.size(); i++){
							Integer partNoticiable = Integer.parseInt(partsVersionNoticiable.get(i));
							Integer partActual = Integer.parseInt(partsActualVersion.get(i));
							if(partActual < partNoticiable){
								return true;
							}else if(partActual > partNoticiable){
								break;
							}
						}
					}
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * The stored counter is read, tested, then incremented unless it equals RATED. With maxUsage
	 * 5, the periodic mode prompts at counts 5, 10, 15 (the > 0 guard skips 0), while the one-shot
	 * mode prompts at every count from 5 on until the user picks an option that sets RATED.
	 */
	private boolean showRateApp(RateAppDialog rateAppDialog){
		boolean response = false;
		if (enableRateAppDialog() && rateAppDialog != null && rateAppDialog.getDialogEnable() && rateAppDialog.getMarketUrl() != null && !rateAppDialog.getMarketUrl().equals("")) {
			Integer maxUsage = rateAppDialog.getMaxUsage() != null ? rateAppDialog.getMaxUsage() : RateAppDialog.DEFAULT_MAX_USAGE; 
			int activeUsage = rateAppDialog.getCounter(context);
			if (activeUsage != RateAppDialog.RATED) {
				if(rateAppDialog.getIsPeriodic() != null && rateAppDialog.getIsPeriodic()){
					if(activeUsage > 0 && (activeUsage%maxUsage) == 0){
						response = true;
					}
				}else{
					if(activeUsage >= maxUsage){
						response = true;
					}
				}
				rateAppDialog.setCounter(context, (activeUsage+1));
			}
		}
		return response;
	}
	
	/**
	 * Polls every 100 ms until timeInit plus the minimum time has passed; an interrupt is printed
	 * and the loop keeps waiting.
	 */
	protected void checkMinTimeSplash(){
		long currentTime = Calendar.getInstance().getTimeInMillis();
		while ((timeInit + getMinTimeToShowSplash()) > (currentTime)) {
			currentTime = Calendar.getInstance().getTimeInMillis();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public boolean showCustomDialog(int id) {
		boolean response = false;
		switch (id) {
		case ALERT_DIALOG_SPLASH:
			// The blocking variant offers only OK, which opens the URL and ends the process, so
			// the user cannot continue into the app. The other variant adds Cancel, which launches
			// the app.
			if(dialogSplash.isBlocking()){
				showAlertDialogFragment(id,
						null,
						null, 
						dialogSplash.getMessage(), 
						android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogSplash.getUrl()));
								startActivity(intent);
								dismissCustomDialogs();
								System.exit(1);
							}
						}, 
						null, 
						null);
			}else{
				showAlertDialogFragment(id,
						null,
						null, 
						dialogSplash.getMessage(), 
						android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogSplash.getUrl()));
								startActivity(intent);
								dismissCustomDialogs();
								System.exit(1);
							}
						}, 
						android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dismissCustomDialogs();
								launchApplication();
							}
						});
			}
			response = true;
			break;
		case ALERT_DIALOG_RATE_APP:
			// Positive marks the app RATED, opens the market URL and ends the process. Negative
			// also marks RATED, so showRateApp stops prompting, then launches. Neutral launches
			// without touching the counter, so the prompt can return.
			showAlertDialogFragment(id,
					null,
		    		getRateAppDialogTitle(),
		    		getRateAppDialogMessage(),
		    		getRateAppDialogPositiveButton(),
		    		new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							rateAppDialog.setCounter(context, RateAppDialog.RATED);
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rateAppDialog.getMarketUrl()));
							context.startActivity(intent);
							System.exit(1);
						}
					}, 
					getRateAppDialogNegativeButton(),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							rateAppDialog.setCounter(context, RateAppDialog.RATED);
						    launchApplication();
						}
					}, 
					getRateAppDialogNeutralButton(),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							launchApplication();
						}
					});
			response = true;
			break;
		default:
			break;
		}
		// True for the two known dialog ids, false for any other id.
		return response;
	}
	
	// TapJoy Methods
	
	private void conectToTapJoy(){
		// Logging is turned on unconditionally. The stored referrer is logged only when the
		// referrer debug preference exists.
		TapjoyLog.enableLogging(true);
		TapjoyConnect.requestTapjoyConnect(this.getApplicationContext(), tapJoyData.getAppId(), tapJoyData.getAppKey());
		
		//Check if the install referral broadcast is working properly
		SharedPreferences settings = getSharedPreferences("tjcPrefrences", MODE_PRIVATE);
		String referrer = settings.getString("referrer_debug", null);
		
		if(referrer != null){
			Log.d("TAPJOY : ", "Referrer: ["+ referrer +"]\n\n"+
					"Package: ["+settings.getString("InstallReferral", "-")+"]");
		}
	}
}

/*
 * A base activity that shows one dialog fragment at a time under a shared tag. Each show method
 * removes any fragment with that tag, builds the new dialog through one of the dialog managers,
 * and shows it in a back-stacked transaction. A resumed flag is set in onResume and cleared in
 * onSaveInstanceState. While it is false, async requests are parked in single pending fields and
 * replayed on the next resume. Subclasses supply the context used for resources and implement the
 * custom dialog lookup by id.
 */
package com.gi.remoteconfig.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;

import com.gi.remoteconfig.app.gui.AlertDialogFragmentManager;
import com.gi.remoteconfig.app.gui.BasicDialogFragmentManager;
import com.gi.remoteconfig.app.gui.CustomDialogFragmentManager;
import com.gi.remoteconfig.app.gui.ProgressDialogFragmentManager;
import com.gi.remoteconfig.app.gui.data.OnEventListener;
import com.gi.remoteconfig.app.gui.data.ResourceWithClickListener;
import com.gi.remoteconfig.app.gui.data.ResourceWithCustomImage;
import com.gi.remoteconfig.app.gui.data.ResourceWithCustomText;

import java.util.List;

public abstract class CustomFragmentActivity extends FragmentActivity implements ICustomFragmentActivity{

	public static final String FRAGMENT_TAG = "dialog";


	/**
	 * The last dialog shown by any show method. It is the one dismissCustomDialogs closes, and a
	 * new show overwrites it.
	 */
	protected DialogFragment dialogFragment;
	/**
	 * Reassigned by each show call, so it never holds a transaction that spans calls.
	 */
	private FragmentTransaction transaction;
	/**
	 * Only the most recent deferred id survives, because a second request before resume overwrites
	 * the first.
	 */
	private Integer asyncDialog;
	private Integer customAsyncDialog;
	/**
	 * False after state is saved. Fragment transactions committed after that point throw
	 * IllegalStateException.
	 */
	private boolean resumed;
	

	/**
	 * Never assigned in this class. Subclasses must set it before any show method that resolves
	 * string ids or builds a dialog.
	 */
	protected Context context;
	
		
	/**
	 * A NullPointerException raised by dismiss is swallowed. Only the dialog held in
	 * dialogFragment is closed, not any other fragment under the tag.
	 */
	@Override
	public void dismissCustomDialogs() {
		
		try{
			if(dialogFragment != null){
				dialogFragment.dismiss();
			}
		}catch(NullPointerException e){
		
		}
	}
	
	/**
	 * The negative, positive and neutral handlers all just close the current dialog and ignore the
	 * id.
	 */
	public void doNegativeClick(int id) {		
		dismissCustomDialogs();
	}
	
	public void doPositiveClick(int id) {		
		dismissCustomDialogs();
	}

	public void doNeutralClick(int id) {
		dismissCustomDialogs();
	}
		
	
	
	
	@Override
	protected void onResume() {
		
		// Set before the replay below, so the replayed show calls run directly instead of being
		// parked again.
		resumed = true;
		
		super.onResume();
		
		// Show dialogs that were requested while the activity was not resumed
		if(asyncDialog != null){
			showDialog(asyncDialog);
			// Cleared after replay so the pending dialog is shown once, not on every resume.
			asyncDialog = null;
		}
		
		if(customAsyncDialog != null){
			showCustomAsyncDialog(customAsyncDialog);
			customAsyncDialog = null;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Dismissing before state is saved keeps a restored dialog from reappearing. Clearing the
		// flag makes later async requests wait for onResume.
		dismissCustomDialogs();	
		resumed = false;
		super.onSaveInstanceState(outState);
	}
	

	
	public void showAlertDialogFragment(Integer icon, Integer layout, Integer title, Integer message, Integer stringPositiveId, DialogInterface.OnClickListener positiveListener,  Integer stringNegativeId, DialogInterface.OnClickListener negativeListener){
		
		showAlertDialogFragment(icon, layout, title, message, stringPositiveId, positiveListener, stringNegativeId, negativeListener, null, null);
	
	}
	
	public void showAlertDialogFragment(Integer icon, Integer layout, Integer title, Integer message, Integer stringPositiveId, DialogInterface.OnClickListener positiveListener,  Integer stringNegativeId, DialogInterface.OnClickListener negativeListener, Integer stringNeutralId, DialogInterface.OnClickListener neutralListener){
		

		// A null id gives a null text here, while the basic and progress dialogs substitute an
		// empty string.
		String textTitle = title != null ? this.context.getResources().getString(title) : null;
		String textMessage = message != null ? this.context.getResources().getString(message) : null;
		
		showAlertDialogFragment(icon, layout, textTitle, textMessage, stringPositiveId, positiveListener, stringNegativeId, negativeListener, stringNeutralId, neutralListener);
		
	}
	
	
	public void showAlertDialogFragment(Integer icon, Integer layout, String title, String message, Integer stringPositiveId, DialogInterface.OnClickListener positiveListener,  Integer stringNegativeId, DialogInterface.OnClickListener negativeListener){
		
		showAlertDialogFragment(icon, layout, title, message, stringPositiveId, positiveListener, stringNegativeId, negativeListener, null, null);
	
	}

	public void showAlertDialogFragment(Integer icon, Integer layout, String title, String message, Integer stringPositiveId, DialogInterface.OnClickListener positiveListener,  Integer stringNegativeId, DialogInterface.OnClickListener negativeListener, Integer stringNeutralId, DialogInterface.OnClickListener neutralListener){
		
		transaction = getSupportFragmentManager().beginTransaction();

		// The old dialog is removed in its own transaction and committed. A fresh transaction is
		// then started, because a committed transaction cannot be reused for the add.
		Fragment prev = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		if (prev != null) {
			transaction.remove(prev);
			transaction.commit();
			transaction = getSupportFragmentManager().beginTransaction();
		}

		// Makes the back press pop this transaction and close the dialog.
		transaction.addToBackStack(null);

		this.dialogFragment = AlertDialogFragmentManager.newInstance(this.context, icon, layout, title, message, stringPositiveId, positiveListener, stringNegativeId, negativeListener, stringNeutralId, neutralListener);
		// Alert dialogs are never cancelable, so only their buttons close them.
		this.dialogFragment.setCancelable(false);
		this.dialogFragment.show(transaction, FRAGMENT_TAG);

		
	}
	
	
	public void showAsyncDialog(int id){
		// Routes through the Activity's managed dialog mechanism when resumed, and otherwise
		// stores the id for onResume.
		if(resumed){			showDialog(id);
		}else{
			asyncDialog = id;
		}
	}

	/**
	 * Subclasses map the id to one of the show methods. Its return value is ignored by
	 * showCustomAsyncDialog.
	 */
	public abstract boolean showCustomDialog(int id);

	public void showBasicDialogFragment(Integer title, Integer message){
		
		// Unlike the async methods, a call made while not resumed is dropped rather than deferred.
		if(resumed){
			transaction = getSupportFragmentManager().beginTransaction();

			Fragment prev = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
			if (prev != null) {
				transaction.remove(prev);
				transaction.commit();
				transaction = getSupportFragmentManager().beginTransaction();
			}

			transaction.addToBackStack(null);

			// A null title or message id becomes an empty string.
			String textTitle = title != null ? this.context.getResources().getString(title) : "";
			String textMessage = message != null ? this.context.getResources().getString(message) : "";
			this.dialogFragment = BasicDialogFragmentManager.newInstance(this.context, textTitle,  textMessage);
			this.dialogFragment.setCancelable(false);
			this.dialogFragment.show(transaction, FRAGMENT_TAG);
		}		
	}
	
	
	
	/**
	 * Same deferral as showAsyncDialog, but it replays through the subclass's showCustomDialog.
	 */
	public void showCustomAsyncDialog(int id){

		if(resumed){
			showCustomDialog(id);
		}else{
			customAsyncDialog = id;
		}	
	}
	
	
	public void showCustomDialogFragment(int layout, List<ResourceWithClickListener> buttons, int contentLayout){
		
		// The content-layout shortcuts fill in theme 0, a null animation, null texts, images and
		// listener, and a non-cancelable dialog. They all end in the nine-argument method.
		showCustomDialogFragment(layout, 0, null, buttons, null, null, contentLayout, null, false);	
		}
	
	public void showCustomDialogFragment(int layout, List<ResourceWithClickListener> buttons, View contentView){
		
		// The View-content shortcuts instead reach the six-argument View method, which has no
		// texts, images or cancelable option.
		showCustomDialogFragment(layout, 0, null, buttons, contentView);	
		}
	
	public void showCustomDialogFragment(int layout, int theme, Animation animation , List<ResourceWithClickListener> buttons, int idContentLayout){
		
		showCustomDialogFragment(layout, theme, animation, buttons, null, null, idContentLayout, null, false);	
		}
	
	public void showCustomDialogFragment(int layout, List<ResourceWithClickListener> buttons, List<ResourceWithCustomText> texts, int idContentLayout){
		
		showCustomDialogFragment(layout, 0, null, buttons, texts, null, idContentLayout, null, false);	
		}
	
	public void showCustomDialogFragment(int layout, List<ResourceWithClickListener> buttons, List<ResourceWithCustomText> texts, List<ResourceWithCustomImage> images, int idContentLayout){
		
		showCustomDialogFragment(layout, 0, null, buttons, texts, images, idContentLayout, null, false);	
		}
	
	public void showCustomDialogFragment(int layout, List<ResourceWithClickListener> buttons, List<ResourceWithCustomText> texts, List<ResourceWithCustomImage> images, int idContentLayout, boolean cancelable){
		
		showCustomDialogFragment(layout, 0, null, buttons, texts, images, idContentLayout, null, cancelable);	
		}
	
	public void showCustomDialogFragment(int layout, int theme, Animation animation , List<ResourceWithClickListener> buttons, int idContentLayout, OnEventListener listener){
		
		showCustomDialogFragment(layout, theme, animation, buttons, null, null, idContentLayout, listener, false);	
		}
	
	public void showCustomDialogFragment(int layout, List<ResourceWithClickListener> buttons, int idContentLayout, OnEventListener listener){
		
		showCustomDialogFragment(layout, 0, null, buttons, null, null, idContentLayout, listener, false);	
		}
	
	
	public void showCustomDialogFragment(int layout, List<ResourceWithClickListener> buttons, List<ResourceWithCustomText> texts, int idContentLayout, boolean cancelable){
		
		showCustomDialogFragment(layout, 0, null, buttons, texts, null, idContentLayout, null, cancelable);	
		}
	
	public void showCustomDialogFragment(int layout, List<ResourceWithClickListener> buttons, View contentView, OnEventListener listener){
		
		showCustomDialogFragment(layout, 0, null, buttons, contentView, listener);	
		}
	
	public void showCustomDialogFragment(int layout, int theme, Animation animation , List<ResourceWithClickListener> buttons, View contentView){
		
		showCustomDialogFragment(layout, theme, animation, buttons, contentView, null);	
		}
	
	/**
	 * Builds the dialog around an already inflated view and always makes it non-cancelable. Unlike
	 * the layout-id variant, any exception from show propagates.
	 */
	public void showCustomDialogFragment(int layout, int theme, Animation animation , List<ResourceWithClickListener> buttons, View contentView, OnEventListener listener){
		
		transaction = getSupportFragmentManager().beginTransaction();

		Fragment prev = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		if (prev != null) {
			transaction.remove(prev);
			transaction.commit();
			transaction = getSupportFragmentManager().beginTransaction();
		}

		transaction.addToBackStack(null);

		this.dialogFragment = new CustomDialogFragmentManager(this.context, layout, theme, animation, buttons, listener, contentView);
		this.dialogFragment.setCancelable(false);
		this.dialogFragment.show(transaction, FRAGMENT_TAG);
		}
	
	
	public void showCustomDialogFragment(int layout, int theme, Animation animation , List<ResourceWithClickListener> buttons, List<ResourceWithCustomText> texts, int idContentLayout){
		
		showCustomDialogFragment(layout, theme, animation, buttons, texts, null, idContentLayout, null, false);	
		}
			
	/**
	 * The only custom variant that honours the cancelable flag. It passes texts and images through
	 * to the manager together with the content layout id.
	 */
	public void showCustomDialogFragment(int layout, int theme, Animation animation, List<ResourceWithClickListener> buttons, List<ResourceWithCustomText> texts, List<ResourceWithCustomImage> images, int idContentLayout, OnEventListener listener, boolean cancelable){
		
		transaction = getSupportFragmentManager().beginTransaction();

		Fragment prev = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		if (prev != null) {
			transaction.remove(prev);
			transaction.commit();
			transaction = getSupportFragmentManager().beginTransaction();
		}

		transaction.addToBackStack(null);

		this.dialogFragment = new CustomDialogFragmentManager(this.context, layout, theme, animation, buttons, texts, images, listener, idContentLayout);
		this.dialogFragment.setCancelable(cancelable);
		
		// Exceptions from show, such as one raised after state is saved, are printed and
		// swallowed. When that happens, dialogFragment still refers to the dialog that was never
		// shown.
		try{
			this.dialogFragment.show(transaction, FRAGMENT_TAG);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		}
	
	
	/**
	 * Same replace-and-show sequence as the alert dialog, but through the progress manager, with
	 * empty-string defaults and no neutral button.
	 */
	public void showProgressDialogFragment(Integer icon, Integer layout, Integer title, Integer message, Integer stringPositiveId, DialogInterface.OnClickListener positiveListener,  Integer stringNegativeId, DialogInterface.OnClickListener negativeListener){
		
		transaction = getSupportFragmentManager().beginTransaction();

		Fragment prev = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		if (prev != null) {
			transaction.remove(prev);
			transaction.commit();
			transaction = getSupportFragmentManager().beginTransaction();
		}

		transaction.addToBackStack(null);

		String textTitle = title != null ? this.context.getResources().getString(title) : "";
		String textMessage = message != null ? this.context.getResources().getString(message) : "";

		this.dialogFragment = ProgressDialogFragmentManager.newInstance(this.context, icon, layout, textTitle, textMessage, stringPositiveId, positiveListener, stringNegativeId, negativeListener);
		this.dialogFragment.setCancelable(false);
		this.dialogFragment.show(transaction, FRAGMENT_TAG);

		
	}

	
}

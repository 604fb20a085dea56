/*
 * Wraps a ProgressDialog in a DialogFragment. newInstance stores the title and message in the
 * arguments bundle, which survives re-creation, and onCreateDialog builds the dialog from them.
 */
package com.gi.androidutilities.gui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public class BasicDialogFragmentManager extends DialogFragment {

	private static final String TITLE = "title";
	private static final String MESSAGE = "message";

	/**
	 * Set only through newInstance; an instance the system creates starts with null here.
	 */
	private Context context;

	/**
	 * Used when the system re-creates the fragment; the dialog then takes the activity as context.
	 */
	public BasicDialogFragmentManager() {
	}

	private BasicDialogFragmentManager(Context context) {
		this.context = context;
	}

	public static BasicDialogFragmentManager newInstance(Context context, String title, String message) {
		BasicDialogFragmentManager bdfm = new BasicDialogFragmentManager(context);
		Bundle args = new Bundle();
		args.putString(TITLE, title);
		args.putString(MESSAGE, message);
		bdfm.setArguments(args);
		return bdfm;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (context == null)
			context = getActivity();
		// ProgressDialog.show already displays the dialog; false marks the progress as not
		// indeterminate.
		return ProgressDialog.show(context, getArguments().getString(TITLE), getArguments().getString(MESSAGE), false);
	}
}

package com.gi.remoteconfig.app.gui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Clase que define un Dialog basico de progreso
 */
public class BasicDialogFragmentManager extends DialogFragment
{
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private Context context;
	
	/**
	 * Used when the system re-creates the fragment; the dialog then takes the activity as context.
	 */
	public BasicDialogFragmentManager() {
	}

	/**
	 * Title and message always arrive through the arguments Bundle.
	 */
	private BasicDialogFragmentManager(Context context) {
		this.context = context;
	}

	/**
	 * Crea una nueva intancia de un objeto DialogFragment
	 * @param context el context del Dialog
	 * @param title el title del Dialog mostrado
	 * @param message el message del Dialog mostrado
	 * @return la instancia del objeto Dialog(Prepara el objeto, sin mostrar el Dialog)
	 */
	public static BasicDialogFragmentManager newInstance(Context context, String title, String message) {
		BasicDialogFragmentManager basicDialogFragmentManager = new BasicDialogFragmentManager(context);

		Bundle bundle = new Bundle();
		// Title and message are stored even when null and passed unchanged to the dialog.
		bundle.putString(TITLE, title);
		bundle.putString(MESSAGE, message);
		basicDialogFragmentManager.setArguments(bundle);

		return basicDialogFragmentManager;
	}

	/** (non-Javadoc)
	 * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (context == null)
			context = getActivity();
		ProgressDialog ret = ProgressDialog.show(context, getArguments().getString(TITLE), getArguments().getString(MESSAGE), false);
		// The dialog cannot be dismissed with back or an outside tap; the owner must close it. The
		// fragment's flag is set, as DialogFragment copies it onto the dialog when it starts.
		setCancelable(false);
		return ret;
	}
}

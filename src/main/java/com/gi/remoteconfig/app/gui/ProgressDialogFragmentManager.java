package com.gi.remoteconfig.app.gui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.gi.remoteconfig.app.CustomFragmentActivity;

/**
 * Clase que define un Dialog de tipo progreso
 */
public class ProgressDialogFragmentManager extends DialogFragment {

	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private static final String ICON = "icon";
	private static final String OK = "ok";
	private static final String CANCEL = "cancel";
	private static final int NO_RES_VALUE = -1;
	private Context context;
	private DialogInterface.OnClickListener positiveOnClickListener;
	private DialogInterface.OnClickListener negativeOnClickListener;

	/**
	 * Used when the system re-creates the fragment; the dialog then takes the activity as context.
	 */
	public ProgressDialogFragmentManager() {
	}

	private ProgressDialogFragmentManager(Context context) {
		this.context = context;
		positiveOnClickListener = null;
		negativeOnClickListener = null;
	}

	private ProgressDialogFragmentManager(Context context, DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener negativeOnClickListener) {
		this.context = context;
		this.positiveOnClickListener = positiveOnClickListener;
		this.negativeOnClickListener = negativeOnClickListener;
	}

	/**
	 * Crea una nueva instancia de un objeto DialogFragment
	 * @param context el context del Dialog
	 * @param id el id del Dialog mostrado
	 * @param icon el icon del Dialog mostrado
	 * @param title el title del Dialog mostrado
	 * @param message el message del Dialog mostrado
	 * @param buttonOkId id del texto del boton positivo
	 * @param btn1Listener listener del boton positivo
	 * @param buttonCancelId id del texto del boton negativo
	 * @param btn2Listener listener del boton negativo
	 * @return la instancia del objeto Dialog(Prepara el objeto, sin mostrar el Dialog)
	 */
	public static ProgressDialogFragmentManager newInstance(Context context, Integer id, Integer icon, String title, String message, Integer buttonOkId, DialogInterface.OnClickListener btn1Listener, Integer buttonCancelId, DialogInterface.OnClickListener btn2Listener) {
		// Listeners stay in fields; the Bundle holds only the id, the optional icon and the button
		// text ids.
		ProgressDialogFragmentManager progressDialogFragmentManager = new ProgressDialogFragmentManager(context, btn1Listener, btn2Listener);

		Bundle bundle = new Bundle();
		// id must not be null, because unboxing a null Integer throws NullPointerException.
		bundle.putInt(ID, id);
		if (icon != null)
			bundle.putInt(ICON, icon);
		// Title and message are always stored, even when null, unlike the alert dialog.
		bundle.putString(TITLE, title);
		bundle.putString(MESSAGE, message);
		if (buttonOkId != null)
			bundle.putInt(OK, buttonOkId);
		if (buttonCancelId != null)
			bundle.putInt(CANCEL, buttonCancelId);

		progressDialogFragmentManager.setArguments(bundle);

		return progressDialogFragmentManager;
	}
	
	/** (non-Javadoc)
	 * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int id = getArguments().getInt(ID);

		int icon = getArguments().getInt(ICON);
		String title = getArguments().getString(TITLE);
		String message = getArguments().getString(MESSAGE);

		// Missing keys fall back to NO_RES_VALUE, so a button appears only when newInstance got
		// its text id.
		int buttonOkId = getArguments().getInt(OK, NO_RES_VALUE);
		int buttonCancelId = getArguments().getInt(CANCEL, NO_RES_VALUE);

		if (context == null)
			context = getActivity();
		ProgressDialog ret = new ProgressDialog(context);
		if (icon != NO_RES_VALUE)
			ret.setIcon(icon);
		ret.setTitle(title);
		ret.setMessage(message);
		if (buttonOkId != NO_RES_VALUE) {
			// With no listener given, the click is forwarded to the host CustomFragmentActivity
			// with this dialog's id. The created listener is kept for later rebuilds.
			if (positiveOnClickListener == null) {
				positiveOnClickListener = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						((CustomFragmentActivity)getActivity()).doPositiveClick(id);
					}
				};
			}

			// ProgressDialog.setButton takes text, not a resource id, so the string is resolved
			// through the context first.
			ret.setButton(ProgressDialog.BUTTON_POSITIVE, context.getResources().getString(buttonOkId), positiveOnClickListener);
		}

		if (buttonCancelId != NO_RES_VALUE) {
			// Same fallback as the positive button, calling doNegativeClick.
			if (negativeOnClickListener == null) {
				negativeOnClickListener = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						((CustomFragmentActivity)getActivity()).doNegativeClick(id);
					}
				};
			}

			ret.setButton(ProgressDialog.BUTTON_NEGATIVE, context.getResources().getString(buttonCancelId), negativeOnClickListener);
		}

		return ret;
	}
}

package com.gi.remoteconfig.app.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.gi.remoteconfig.app.CustomFragmentActivity;

/**
 * Clase que define un Dialog de tipo alerta
 */
public class AlertDialogFragmentManager extends DialogFragment {

	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private static final String ICON = "icon";
	private static final String OK = "ok";
	private static final String CANCEL = "cancel";
	private static final String NEUTRAL = "neutral";
	private static final int NO_RES_VALUE = -1;
	private Context context;
	private DialogInterface.OnClickListener positiveOnClickListener;
	private DialogInterface.OnClickListener negativeOnClickListener;
	private DialogInterface.OnClickListener neutralOnClickListener;

	/**
	 * Used when the system re-creates the fragment; the dialog then takes the activity as context.
	 */
	public AlertDialogFragmentManager() {
	}

	private AlertDialogFragmentManager(Context context) {
		this.context = context;
		positiveOnClickListener = null;
		negativeOnClickListener = null;
		neutralOnClickListener = null;
	}

	private AlertDialogFragmentManager(Context context, DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener negativeOnClickListener) {
		this.context = context;
		this.positiveOnClickListener = positiveOnClickListener;
		this.negativeOnClickListener = negativeOnClickListener;
		neutralOnClickListener = null;
	}

	private AlertDialogFragmentManager(Context context, DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener negativeOnClickListener, DialogInterface.OnClickListener neutralOnClickListener) {
		this.context = context;
		this.positiveOnClickListener = positiveOnClickListener;
		this.negativeOnClickListener = negativeOnClickListener;
		this.neutralOnClickListener = neutralOnClickListener;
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
	public static AlertDialogFragmentManager newInstance(Context context, Integer id, Integer icon, String title, String message, Integer buttonOkId, DialogInterface.OnClickListener btn1Listener, Integer buttonCancelId, DialogInterface.OnClickListener btn2Listener) {
		// Passes null for the neutral text and listener, so this overload never adds a neutral
		// button.
		return newInstance(context, id, icon, title, message, buttonOkId, btn1Listener, buttonCancelId, btn2Listener, null, null);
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
	 * @param buttonNeutralId id del texto del boton neutral
	 * @param btn3Listener listener del boton neutral
	 * @return la instancia del objeto Dialog(Prepara el objeto, sin mostrar el Dialog)
	 */
	public static AlertDialogFragmentManager newInstance(Context context, Integer id, Integer icon, String title, String message, Integer buttonOkId, DialogInterface.OnClickListener btn1Listener, Integer buttonCancelId, DialogInterface.OnClickListener btn2Listener, Integer buttonNeutralId, DialogInterface.OnClickListener btn3Listener) {
		// Listeners are kept only in fields; the arguments Bundle holds just the id and the
		// optional icon, texts and button text ids.
		AlertDialogFragmentManager alertDialogFragmentManager = new AlertDialogFragmentManager(context, btn1Listener, btn2Listener, btn3Listener);

		Bundle bundle = new Bundle();
		// id must not be null: unboxing a null Integer here throws NullPointerException. Every
		// other value is optional.
		bundle.putInt(ID, id);
		// A null value leaves its key out of the Bundle, and onCreateDialog then skips that part
		// of the dialog.
		if (icon != null)
			bundle.putInt(ICON, icon);
		if (title != null)
			bundle.putString(TITLE, title);
		if (message != null)
			bundle.putString(MESSAGE, message);
		if (buttonOkId != null)
			bundle.putInt(OK, buttonOkId);
		if (buttonCancelId != null)
			bundle.putInt(CANCEL, buttonCancelId);
		if (buttonNeutralId != null)
			bundle.putInt(NEUTRAL, buttonNeutralId);

		alertDialogFragmentManager.setArguments(bundle);

		return alertDialogFragmentManager;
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

		// An absent button key reads back as NO_RES_VALUE, so only buttons given a text id in
		// newInstance are added.
		final int buttonOkId = getArguments().getInt(OK, NO_RES_VALUE);
		final int buttonCancelId = getArguments().getInt(CANCEL, NO_RES_VALUE);
		final int buttonNeutralId = getArguments().getInt(NEUTRAL, NO_RES_VALUE);

		if (context == null)
			context = getActivity();
		AlertDialog.Builder ret = new AlertDialog.Builder(context);
		// Back and taps outside do not dismiss the dialog, so it only closes through one of its
		// buttons.
		ret.setCancelable(false);
		if (icon != NO_RES_VALUE)
			ret.setIcon(icon);

		if (title != null)
			ret.setTitle(title);

		if (message != null)
			ret.setMessage(message);

		if (buttonOkId != NO_RES_VALUE) {
			// With no listener given, the click goes to the host activity with this dialog's id.
			// The host must be a CustomFragmentActivity, or the cast throws ClassCastException.
			// The listener created here is kept in the field and reused if the dialog is built
			// again.
			if (positiveOnClickListener == null) {
				positiveOnClickListener = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						((CustomFragmentActivity)getActivity()).doPositiveClick(id);
					}
				};
			}

			// The builder takes the string resource id directly; ProgressDialog needs the text
			// resolved first.
			ret.setPositiveButton(buttonOkId, positiveOnClickListener);
		}

		if (buttonCancelId != NO_RES_VALUE) {
			// Same fallback as the positive button, but reporting doNegativeClick to the host
			// activity.
			if (negativeOnClickListener == null) {
				negativeOnClickListener = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						((CustomFragmentActivity)getActivity()).doNegativeClick(id);
					}
				};
			}

			ret.setNegativeButton(buttonCancelId, negativeOnClickListener);
		}

		if (buttonNeutralId != NO_RES_VALUE) {
			// Same fallback pattern as the other buttons, reporting doNeutralClick.
			if (neutralOnClickListener == null) {
				neutralOnClickListener = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						((CustomFragmentActivity)getActivity()).doNeutralClick(id);
					}
				};
			}

			ret.setNeutralButton(buttonNeutralId, neutralOnClickListener);
		}

		return ret.create();
	}
}

package com.gi.remoteconfig.app.gui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gi.remoteconfig.app.gui.data.OnEventListener;
import com.gi.remoteconfig.app.gui.data.ResourceWithClickListener;
import com.gi.remoteconfig.app.gui.data.ResourceWithCustomImage;
import com.gi.remoteconfig.app.gui.data.ResourceWithCustomText;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que define un Dialog de tipo personalizado.
 */
@SuppressLint("ValidFragment")
public class CustomDialogFragmentManager extends DialogFragment {

	/**
	 * Marks "no layout resource"; in that case onCreateDialog falls back to viewDialog.
	 */
	private static final int NO_LAYOUT_VALUE = -1;
	private Context context;
	private int theme;
	private int resourceToAnimate;
	private Animation animation;
	private int layoutToInflate;
	private View viewDialog;
	private List<ResourceWithClickListener> listResourceWithClickListener;
	private OnEventListener onEventListener;
	private List<ResourceWithCustomText> listResourceWithCustomText;
	private List<ResourceWithCustomImage> listResourceWithCustomImage;

	/**
	 * Used when the system re-creates the fragment. Content, listeners and animation are not kept,
	 * so the dialog comes back empty, with the activity as context.
	 */
	public CustomDialogFragmentManager() {
		this(null, 0, 0, null, null, null, (View) null);
	}

	/**
	 * 1) El constructor con el layout a inflar
	 * @param context
	 * @param theme
	 * @param resourceToAnimate
	 * @param animation
	 * @param listResourceWithClickListener
	 * @param onEventListener
	 * @param layoutToInflate
	 */
	public CustomDialogFragmentManager(Context context, int theme, int resourceToAnimate, Animation animation, List<ResourceWithClickListener> listResourceWithClickListener, OnEventListener onEventListener, int layoutToInflate) {
		// Passes empty lists, so the text and image loops in onCreateDialog do nothing for this
		// form.
		this(context, theme, resourceToAnimate, animation, listResourceWithClickListener,  new ArrayList<ResourceWithCustomText>(), new ArrayList<ResourceWithCustomImage>());
		this.layoutToInflate = layoutToInflate;
		this.onEventListener = onEventListener;
	}

	/**
	 * 2) El constructor con la View
	 * @param context
	 * @param theme
	 * @param resourceToAnimate
	 * @param animation
	 * @param listResourceWithClickListener
	 * @param onEventListener
	 * @param viewDialog
	 */
	public CustomDialogFragmentManager(Context context, int theme, int resourceToAnimate, Animation animation, List<ResourceWithClickListener> listResourceWithClickListener, OnEventListener onEventListener, View viewDialog) {
		// layoutToInflate stays NO_LAYOUT_VALUE, which is what makes onCreateDialog use
		// viewDialog.
		this(context, theme, resourceToAnimate, animation, listResourceWithClickListener,  new ArrayList<ResourceWithCustomText>(), new ArrayList<ResourceWithCustomImage>());
		this.viewDialog = viewDialog;
		this.onEventListener = onEventListener;
	}

	/**
	 * 3) El constructor con los ResourceWithCustomText
	 * @param context
	 * @param theme
	 * @param resourceToAnimate
	 * @param animation
	 * @param listResourceWithClickListener
	 * @param listResourceWithCustomText
	 * @param onEventListener
	 * @param layoutToInflate
	 */
	public CustomDialogFragmentManager(Context context, int theme, int resourceToAnimate, Animation animation, List<ResourceWithClickListener> listResourceWithClickListener, List<ResourceWithCustomText> listResourceWithCustomText, OnEventListener onEventListener, int layoutToInflate) {
		this(context, theme, resourceToAnimate, animation, listResourceWithClickListener,  listResourceWithCustomText, new ArrayList<ResourceWithCustomImage>());
		this.layoutToInflate = layoutToInflate;
		this.onEventListener = onEventListener;
	}

	/**
	 * Common base for the public constructors. Its defaults for layoutToInflate and
	 * onEventListener are overwritten by each caller after this() returns.
	 */
	@SuppressLint("ValidFragment")
	private CustomDialogFragmentManager(Context context, int theme, int resourceToAnimate, Animation animation, List<ResourceWithClickListener> listResourceWithClickListener, List<ResourceWithCustomText> listResourceWithCustomText, List<ResourceWithCustomImage> listResourceWithCustomImage) {
		this.context = context;
		this.theme = theme;
		this.resourceToAnimate = resourceToAnimate;
		this.animation = animation;
		this.listResourceWithClickListener = listResourceWithClickListener;
		this.listResourceWithCustomText = listResourceWithCustomText;
		this.listResourceWithCustomImage = listResourceWithCustomImage;
		layoutToInflate = NO_LAYOUT_VALUE;
		onEventListener = null;
	}

	/**
	 * 4) El constructor con los ResourceWithCustomImage y ResourceWithCustomText
	 * @param context
	 * @param theme
	 * @param resourceToAnimate
	 * @param animation
	 * @param listResourceWithClickListener
	 * @param listResourceWithCustomText
	 * @param listResourceWithCustomImage
	 * @param onEventListener
	 * @param layoutToInflate
	 */
	public CustomDialogFragmentManager(Context context, int theme, int resourceToAnimate, Animation animation, List<ResourceWithClickListener> listResourceWithClickListener, List<ResourceWithCustomText> listResourceWithCustomText, List<ResourceWithCustomImage> listResourceWithCustomImage, OnEventListener onEventListener, int layoutToInflate) {
		this(context, theme, resourceToAnimate, animation, listResourceWithClickListener,  listResourceWithCustomText, listResourceWithCustomImage);
		this.layoutToInflate = layoutToInflate;
		this.onEventListener = onEventListener;
	}

	/** (non-Javadoc)
	 * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Creación del Dialog
		if (context == null)
			context = getActivity();
		Dialog dialog = new Dialog(context, theme);

		// A layout resource wins over a View; when neither is set the dialog has no content, and
		// every lookup below finds nothing.
		if (layoutToInflate != NO_LAYOUT_VALUE)
			dialog.setContentView(layoutToInflate);
		else if (viewDialog != null)
			dialog.setContentView(viewDialog);

		if (listResourceWithClickListener != null) {
			ResourceWithClickListener resourceWithClickListener;
			for (int i = 0; i < listResourceWithClickListener.size(); i++) {
				resourceWithClickListener = listResourceWithClickListener.get(i);
				// Ids that are not in the content are skipped quietly.
				View view = dialog.findViewById(resourceWithClickListener.getResouce());
				if (view != null) {
					View.OnClickListener clickListener = resourceWithClickListener.getClickListener();
					
					// A null click listener is the way to hide a view, for example a button the
					// caller does not want.
					if (clickListener != null)
						view.setOnClickListener(clickListener);
					else	// si no hay OnClickListener se esconde la View 
						view.setVisibility(View.GONE);

				}
			}
		}
		
		// Se establecen los cambios de texto
		if (listResourceWithCustomText != null) {
			ResourceWithCustomText resourceWithCustomText;
			TextView view;
			for (int i = 0; i < listResourceWithCustomText.size(); i++) {
				// Each entry is independent. A missing view (NullPointerException) or a view that
				// is not a TextView (ClassCastException) drops only that entry.
				try {
					resourceWithCustomText = listResourceWithCustomText.get(i);
					view = (TextView)dialog.findViewById(resourceWithCustomText.getResouceId());
					// A non-zero string resource wins; 0 means "use the plain text instead".
					if (resourceWithCustomText.getTextResource() != 0)
						view.setText(resourceWithCustomText.getTextResource());
					else
						view.setText(resourceWithCustomText.getText());
				} catch (Exception e) {
					// NO HACER NADA
				}
			}
		}

		// Se establecen los eventos BACKGROUND, SRC, INVISIBLE Y GONE
		if (listResourceWithCustomImage != null) {
			ResourceWithCustomImage resourceWithCustomImage;
			View view;
			for (int i = 0; i < listResourceWithCustomImage.size(); i++) {
				try {
					resourceWithCustomImage = listResourceWithCustomImage.get(i);
					view = dialog.findViewById(resourceWithCustomImage.getResouceId());
					// Failures are handled per entry here too. A missing view is ignored for SRC
					// by the instanceof check, and for the other cases by the catch.
					switch (resourceWithCustomImage.getTypeImage()) {
					case SRC:
						if (view instanceof ImageView)
							((ImageView)view).setImageResource(resourceWithCustomImage.getImageResource());
						break;
					case BACKGROUND:
						view.setBackgroundResource(resourceWithCustomImage.getImageResource());
						break;
					case INVISIBLE:
						view.setVisibility(View.INVISIBLE);
						break;
					case GONE:
						view.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// NO HACER NADA
				}
			}
		}

		// Si hay animación
		if (animation != null && resourceToAnimate != 0)
			dialog.findViewById(resourceToAnimate).startAnimation(animation);

		// Runs last, so the listener sees the dialog after all text, image, visibility and click
		// changes are applied.
		if (onEventListener != null)
			onEventListener.setListeners(dialog);
		
		return dialog;
	}
}

/*
 * Inflates a layout resource through the context's system LayoutInflater, using the parent only
 * for layout parameters and never attaching the view to it.
 */
package com.gi.androidutilities.util.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Inflate
{		
	public static final View inflate(Context context, int layoutId, ViewGroup vg)
	{
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return vi.inflate(layoutId, vg, false);
	};
}

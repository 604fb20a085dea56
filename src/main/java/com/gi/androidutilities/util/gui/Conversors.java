package com.gi.androidutilities.util.gui;

import android.content.Context;
import android.util.TypedValue;

public class Conversors
{
	/**
	 * Converts density independent pixels to screen pixels
	 * @param context Context - context to read the display metrics
	 * @param dp int - value in dp
	 * @return the value in pixels
	 */
	public static int convertToPix(Context context, int dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}

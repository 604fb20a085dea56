package com.gi.androidutilities.util.storage;

import android.graphics.Bitmap;

/**
 * A bitmap fitted into a box, with the offsets of the bands added to keep its aspect ratio
 */
public class AspectRatioBitmap {

	public Bitmap bitmap;
	public int x;
	public int y;
}

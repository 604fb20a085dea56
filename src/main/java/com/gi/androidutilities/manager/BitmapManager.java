/*
 * Mirrors bitmaps from a front camera with a scaling Matrix; the two wrappers only choose the
 * orientation code, and the general method returns either the untouched source or a new flipped
 * copy.
 */
package com.gi.androidutilities.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;

public class BitmapManager {

	public static Bitmap flipBitmapLandscapeRecibeFromCameraFront(Context ctx,
			Bitmap src) {
		// 2 = landscape
		return flipBitmapRecibeFromCameraFront(ctx, src, 2);
	}
	
	public static Bitmap flipBitmapPortraitRecibeFromCameraFront(Context ctx,
			Bitmap src) {
		// 1 = portrait
		return flipBitmapRecibeFromCameraFront(ctx, src, 1);
	}

	/**
	 * Invierte el Bitmap que llega desde la camara frontal
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static Bitmap flipBitmapRecibeFromCameraFront(Context ctx, Bitmap src,
			int modoOrientacion) {

		Bitmap dst = src;

		int cantidadCamaras = Camera.getNumberOfCameras();

		// Only a device reporting exactly one camera and the front-camera feature gets a flip;
		// otherwise src comes back unchanged.
		if (cantidadCamaras == 1) {
			/**
			 * Si esta en modo portrait o landscape y tiene camara frontal
			 * invierte el bitmap
			 */
			if (ctx.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FRONT)) {

				Matrix invertidor1 = new Matrix();

				// Code 2 mirrors left to right, code 1 top to bottom; any other code leaves the
				// identity matrix but still copies and recycles.
				if (modoOrientacion == 2) {
					invertidor1.setScale(-1, 1);
				} else if (modoOrientacion == 1) {
					invertidor1.setScale(1, -1);
				}

				invertidor1.postTranslate(0, src.getHeight());

				dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
						src.getHeight(), invertidor1, true);
				
				// Once the copy exists src is recycled, so callers must use only the returned
				// bitmap.
				src.recycle();
			}
		}

		return dst;

	}

}

/*
 * Feeds a Gallery image files as if it held Integer.MAX_VALUE items, mapping each position onto
 * the paths with a modulo so scrolling seems endless. Each file is decoded the first time its slot
 * is shown and the Drawable is kept for reuse. Every call builds a new ImageView and ignores
 * convertView, with the item size converted once on first use.
 */
package com.gi.androidutilities.gui.gallery.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gi.androidutilities.util.gui.Conversors;

/**
 * Adapta imágenes para Gallery de imágenes cargadas desde un path.
 */
public class InfiniteGalleryCachedAdapter extends BaseAdapter {

	private static final String TAG = "InfiniteGalleryCachedAdapter";

    private static final int G_ITEM_WIDTH = 120;
    private static final int G_ITEM_HEIGHT = 80;

    private Context mContext;
	private final String[] imagePaths;
	/**
	 * Uses the same indexes as imagePaths; a null slot means that file has not been decoded yet.
	 */
	private Drawable[] images;
	
	private int imageWidth;
	private int imageHeight;

	public InfiniteGalleryCachedAdapter(Context c, String[] ips) {
		mContext = c;
		imagePaths = ips;
		images = new Drawable[ips.length];		
	}
	
	private ImageView getImageView() {
		setImageDimensions();
		ImageView i = new ImageView(mContext);
        i.setLayoutParams(new Gallery.LayoutParams(imageWidth, imageHeight));
        i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return i;
	}

	private void setImageDimensions() {
		if(imageWidth == 0 || imageHeight == 0) {
			imageWidth = Conversors.convertToPix(mContext, G_ITEM_WIDTH);
	        imageHeight = Conversors.convertToPix(mContext, G_ITEM_HEIGHT);
		}
	}

	public int getCount() {
        return Integer.MAX_VALUE;
    }

	public Object getItem(int position) {
        return position;
    }

	public long getItemId(int position) {
        return position;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i;
		
		// An empty path array gets a blank view, which also keeps the modulo below from dividing
		// by zero.
		if( imagePaths.length == 0) {
			i = getImageView();
		} else {
			int pos;
			try {
				// With three paths, position 7 maps to slot 1, so positions 1, 4 and 7 share one
				// Drawable.
				pos = position % imagePaths.length;
				if(images[pos] == null) {
					String thumbImage = imagePaths[pos];
					BitmapDrawable d = new BitmapDrawable(
							BitmapFactory.decodeFile(thumbImage));
                    d.setAntiAlias(true);
                    images[pos] = d;
                }
			} catch (OutOfMemoryError memoryOverload) {
				// After an OutOfMemoryError the slot stays null, so a later request for this
				// position tries to decode again.
				Log.e(TAG, "Out of memory decoding image. Using empty view.", memoryOverload);
				return getImageView();
			}
			i = getImageView();
			i.setImageDrawable(images[pos]);
		}
		
		return i;

	}

}

/*
 * Serves a Gallery an endless strip over an array of image ids, mapping positions onto the ids by
 * modulo, but leaves loading to the subclass. For each id, downloadOrLoadImage receives a fresh
 * view sized from two dimension resources read at construction, and returns the view to display.
 */
package com.gi.androidutilities.gui.gallery.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Adapta imágenes para Gallery de imágenes descargadas por el sistema android y cargadas desde un path.
 * Dichas imágenes se toman de Drawables con su correspondiente identificador.
 */
public abstract class InfiniteGalleryDownloableAndCachedAdapter extends BaseAdapter {

	private static final String TAG = "InfiniteGalleryCachedAdapter";

	private Context mContext;
	private final int[] imageIds;
	
	private int imageWidth;
	private int imageHeight;
	
	/**
	 * Receives a new ImageView already sized, centered and given the list selector background;
	 * whatever it returns is shown, with its scale type then forced to FIT_XY.
	 */
	protected abstract ImageView downloadOrLoadImage(int imageId, ImageView i);

	public InfiniteGalleryDownloableAndCachedAdapter(Context c, int[] iids, 
			int itemWidthResource, int itemHeightResource) {
		mContext = c;
		imageIds = iids;
		imageWidth = (int)mContext.getResources().getDimension(itemWidthResource);
		imageHeight = (int)mContext.getResources().getDimension(itemHeightResource);
	}
	
	private ImageView getImageView() {
		ImageView i = new ImageView(mContext);
        i.setLayoutParams(new Gallery.LayoutParams(imageWidth, imageHeight));
        i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        i.setBackgroundResource(android.R.drawable.list_selector_background);
        return i;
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
		
		// With no ids a blank framed view is returned, which also avoids a modulo by zero.
		if( imageIds.length == 0) {
			i = getImageView();
		} else {
			try {
				int pos = position % imageIds.length;
				i = downloadOrLoadImage(imageIds[pos], getImageView());
				i.setScaleType(ImageView.ScaleType.FIT_XY);
			} catch (OutOfMemoryError memoryOverload) {
				// An OutOfMemoryError raised while the subclass loads falls back to a blank framed
				// view; other errors propagate.
				Log.e(TAG, "Out of memory decoding image. Using empty view.", memoryOverload);
				i = getImageView();
			}
		}
		
		return i;

	}

}

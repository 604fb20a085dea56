/*
 * Converts an HTML string into a Spanned on the AsyncTask background thread. Each image the HTML
 * references is downloaded there, so the network work stays off the UI thread. onPostExecute
 * stores the result on the UI thread, so getSpanned returns null until the task has finished.
 */
package com.gi.androidutilities.net.download;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;

import com.gi.androidutilities.util.log.LogUtility;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class BuildHtmlWithImagesAsyncTask extends AsyncTask<String, Void, Spanned> {

    private static final String LOG_PREFIX = "ImageDownloadAsyncTask";
    public static final int PROGRESS_DIALOG_WAITTING_FOR_DOWNLOAD = 619;
	private Spanned spanned;

    @Override
    protected Spanned doInBackground(String... params) {
    	return Html.fromHtml(params[0], new Html.ImageGetter() {

    		public Drawable getDrawable(String source) {
    			Drawable drawable = null;
    			try {
    				LogUtility.d(LOG_PREFIX, LOG_PREFIX, "Descargando la imagen: " + source);
    				URL url = new URL(source);
    				// A URL that fails to parse, fails to open or does not decode as an image
    				// leaves the drawable null.
    				drawable = Drawable.createFromStream(url.openStream(), "id_" + System.currentTimeMillis());
    				// El contenido puede no ser una imagen decodificable
    				if (drawable != null) {
    					// Without bounds the drawable would have zero size.
    					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    				}
    			} catch (MalformedURLException e) {

    			} catch (IOException e) {
    				
    			}
    			return drawable;
    		}
    	}, null);
    }

    public Spanned getSpanned() {
		return spanned;
	}
    
    @Override
    protected void onPostExecute(Spanned result) {
    	setSpanned(result);
    }


	public void setSpanned(Spanned spanned) {
		this.spanned = spanned;
	}
}

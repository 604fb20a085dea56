/*
 * Image helpers. Static methods measure a file with a bounds-only decode, turn that into a sample
 * size, decode and scale to a target with optional aspect fitting, build nine-patch drawables,
 * look up drawables by name, and save a bitmap as JPEG before sharing it. Instance methods
 * download images by URL through FilesDownloader and cache the Drawables per instance, optionally
 * on a worker thread that posts back through a Handler.
 */
package com.gi.androidutilities.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.gi.androidutilities.gui.SocialShare;
import com.gi.androidutilities.util.storage.FilesDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DrawableManager {

	private Context context;

	public DrawableManager(Context context) {
		this.context = context;
	}

	/**
	 * Keyed by URL and synchronized because worker threads from fetchDrawableOnThread write it
	 * while callers read it; only successful downloads are stored, so failures are retried on the
	 * next call.
	 */
	private Map<String, Drawable> drawableMap = Collections.synchronizedMap(new HashMap<String, Drawable>());

	/**
	 * Shared by all callers and 0 until initLoad first runs; bmpOptionsFactory copies it into both
	 * density fields, so the decode is not rescaled between densities.
	 */
	private static int inDensity;

	public static BitmapFactory.Options bmpOptionsFactory(int insample) {
		BitmapFactory.Options bmpOpt = new BitmapFactory.Options();
		bmpOpt.inSampleSize = insample;
		bmpOpt.inTargetDensity = inDensity;
		bmpOpt.inDensity = inDensity;
		bmpOpt.inScaled = true;
		return bmpOpt;
	}

	/**
	 * Returns the top-left offset that centers a tile: a 100x200 tile in a 480x800 panel gives
	 * {190, 300}, and a tile larger than the panel gives negative offsets.
	 */
	public static int[] centerXY(int panelW, int panelH, int tileW, int tileH) {
		int[] position = { tileW, tileH };
		position[0] = (panelW - position[0]) / 2;
		position[1] = (panelH - position[1]) / 2;
		return position;
	}

	public static NinePatchDrawable createNineDrawable(String path) {
		NinePatchDrawable ret = null;
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				Bitmap b = BitmapFactory.decodeFile(path);
				// A file that fails to decode gives a null bitmap, so the chunk lookup throws and
				// is caught; that case and a bitmap without a compiled nine-patch chunk both
				// return null.
				try {
					byte[] chunk = b.getNinePatchChunk();
					if (NinePatch.isNinePatchChunk(chunk)) {
						ret = new NinePatchDrawable(b, chunk, new Rect(), null);
					} else {
						Log.d("DrawableManager", "No es nine compilado");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			Log.e("DrawableManger", "NinePatchDrawable Path = " + path);
		}
		return ret;
	}

	public static Bitmap createScaleBitmap(String path,
			BitmapFactory.Options bmpOpt, int w, int h, boolean scale,
			boolean aspectRatio) {
		Bitmap bmpNew = null;
		Bitmap bmpOri = BitmapFactory.decodeFile(path, bmpOpt);

		if (bmpOri != null) {

			// With aspectRatio, the target becomes a size with the decoded bitmap's proportions,
			// taken from mantenerAspectRatio.
			if (aspectRatio) {
				int[] cords = mantenerAspectRatio(w, h, bmpOri.getWidth(),
						bmpOri.getHeight());
				w = cords[0];
				h = cords[1];
			}

			bmpNew = Bitmap.createScaledBitmap(bmpOri, w, h, scale);
			// The decoded original is recycled once the scaled copy exists.
			bmpOri.recycle();
		}

		return bmpNew;
	}

	/**
	 * Get an InputStream based on specific HttpEntity Downloads image from url
	 * and returns the inputStream to be used inside a
	 * Drawable.createFromStream()
	 * 
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	private InputStream fetch(String urlString) throws MalformedURLException,
			IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(urlString);
		HttpResponse response = httpClient.execute(request);
		return response.getEntity().getContent();
	}

	/**
	 * Obtiene un drawable desde resources por su nombre
	 * 
	 * @param nombreDrawable
	 *            : nombre del drawable
	 * @param context
	 *            : conexto desde donde se llama al método
	 * @return El drawable o null si no existe
	 */
	public static Drawable getDrawableFromResourcesByName(Context context,
			String nombreDrawable) {

		Drawable drawable = null;

		if ((nombreDrawable != null) && (context != null)) {
			int drawableResourceId = context.getResources().getIdentifier(
					nombreDrawable, "drawable", context.getPackageName());

			// getIdentifier returns 0 when no drawable has that name, so only positive ids are
			// loaded.
			if (drawableResourceId > 0) {
				drawable = context.getResources().getDrawable(
						drawableResourceId);
			}
		}

		return drawable;
	}

	public static int inSampleSize(BitmapFactory.Options bmpOpt, int w, int h) {
		int scale = 1;

		if (bmpOpt != null) {
			// Ratios are rounded up and the larger one wins so both sides fit: 1000x600 into
			// 300x300 gives 4 and 2, so the sample size is 4.
			int scaleW = (int) Math.ceil(((float) bmpOpt.outWidth) / w);
			int scaleH = (int) Math.ceil(((float) bmpOpt.outHeight) / h);

			if ((scaleW <= 1) && (scaleH <= 1)) {
				bmpOpt.inSampleSize = scale;
			} else if (scaleH > scaleW) {
				bmpOpt.inSampleSize = scaleH;
			} else {
				bmpOpt.inSampleSize = scaleW;
			}

			scale = bmpOpt.inSampleSize;
		}

		return scale;
	}

	private static BitmapFactory.Options initLoad(Resources res) {

		DisplayMetrics dm = res.getDisplayMetrics();
		inDensity = dm.densityDpi;

		BitmapFactory.Options bmpOpt = new BitmapFactory.Options();
		bmpOpt.inJustDecodeBounds = true;

		return bmpOpt;

	}

	public static int loadAndShrinkBitmapFromPath(Resources res, String path,
			int w, int h) {
		BitmapFactory.Options bmpOpt = initLoad(res);

		try {
			// Exceptions are only printed; the sample size is still computed from whatever bounds
			// the options hold.
			BitmapFactory.decodeFile(path, bmpOpt);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return inSampleSize(bmpOpt, w, h);
	}

	public static int loadAndShrinkBitmapFromResource(Resources res, int rpath,
			int w, int h) {
		BitmapFactory.Options bmpOpt = initLoad(res);
		BitmapFactory.decodeResource(res, rpath, bmpOpt);
		return inSampleSize(bmpOpt, w, h);
	}

	/**
	 * Carga el bitmap desde path, reducido y escalado a w x h
	 */
	public static Bitmap loadScaledBitmapFromPath(Resources res, String path,
			int w, int h, boolean scale, boolean aspectRatio) {
		// The inner measuring call runs first, so initLoad has set inDensity before
		// bmpOptionsFactory reads it; the options then decode at the computed sample size before
		// resizing to w x h.
		return createScaleBitmap(path,
				bmpOptionsFactory(loadAndShrinkBitmapFromPath(res, path, w, h)),
				w, h, scale, aspectRatio);
	}

	/**
	 * Keeps one target side and derives the other from the texture's proportions. Target 100x100
	 * with a 400x200 texture: aw is 4 and ah is 2, both not over 1 is false and ah is not larger,
	 * so width becomes 100*2 = 200, giving {200, 100}.
	 */
	public static int[] mantenerAspectRatio(float anchoOrig, float altoOrig,
			float anchoTexture, float altoTexture) {
		int msnh = Integer.MIN_VALUE;

		float aw = anchoTexture / anchoOrig;
		float ah = altoTexture / altoOrig;

		float ratioTexture = anchoTexture / altoTexture;
		float invRatioTexture = altoTexture / anchoTexture;

		if (ah > 1 || aw > 1) {
			if (ah > aw) {
				msnh = (int) (anchoOrig * invRatioTexture);
				altoOrig = msnh;
			} else {
				msnh = (int) (altoOrig * ratioTexture);
				anchoOrig = msnh;
				altoOrig = (int) altoOrig;
			}
		} else {
			if (ah < aw) {
				msnh = (int) (altoOrig * ratioTexture);
				anchoOrig = msnh;
				altoOrig = (int) altoOrig;
			} else {
				msnh = (int) (anchoOrig * invRatioTexture);
				altoOrig = msnh;
			}
		}

		int[] values = { Math.round(anchoOrig), Math.round(altoOrig) };

		return values;
	}

	public static void saveAndShareBitmap(String title, String sharingText,
			String messageSubject, String path, Bitmap bmp, Activity activity,
			boolean tryDispose) throws IOException {

		// Quita el prefijo file:// del path
		if (path.startsWith("file://")) {
			path = path.replace("file://", "");
		}

		File file = new File(path);
		// When createFileLocal reports false nothing is written or shared, but the bitmap is still
		// recycled if tryDispose is set.
		if (FilesDownloader.createFileLocal(file)) {

			FileOutputStream os = new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
			os.close();

			String mimetype = "image/jpg";
			SocialShare.share(activity, title, messageSubject, sharingText,
					mimetype, "file://" + path, true, false, -1);
		}

		if (tryDispose) {
			bmp.recycle();
		}

	}

	public static void saveAndShareBitmapRandomName(String title,
			String sharingText, String messageSubject, String path, Bitmap bmp,
			Activity activity, boolean tryDispose) throws IOException {

		String filePath;
		// Names the file with the current millisecond count plus .jpg; a separator is added only
		// when path lacks one, so "pics" and "pics/" give the same result.
		long s = System.currentTimeMillis();
		String s1 = String.valueOf(s) + ".jpg";
		if (path.endsWith(File.separator)) {
			filePath = path + s1;
		} else {
			filePath = path + File.separator + s1;
		}

		saveAndShareBitmap(title, sharingText, messageSubject, filePath, bmp,
				activity, tryDispose);
	}

	/**
	 * Comparte una view como imagen en redes sociales y y la guarda en path
	 */
	public static void saveAndShareDrawable(String title, String sharingText,
			String messageSubject, String path, View v) throws IOException {

		// The view's drawing cache stays the view's own, so it is not recycled after sharing. The
		// view's context must be an Activity.
		v.setDrawingCacheEnabled(true);
		Bitmap bmp = v.getDrawingCache();

		saveAndShareBitmap(title, sharingText, messageSubject, path, bmp,
				(Activity) v.getContext(), false);
	}

	/**
	 * Fetches the Drawable
	 * 
	 * @param urlString
	 *            the String of the URL for the Drawable to fetch
	 * @return a Drawable from a webservice response
	 */
	public Drawable fetchDrawable(String urlString) {
		Drawable drawable = null;

		if (drawableMap.containsKey(urlString)) {
			drawable = drawableMap.get(urlString);
		} else {
			try {

				String path = FilesDownloader.downloadFile(context, urlString)
						.getAbsolutePath();

				drawable = Drawable.createFromPath(path);

				if (drawable != null) {
					// Guardamos el drawable
					drawableMap.put(urlString, drawable);
				} else {
					// A downloaded file that cannot be decoded is deleted and nothing is cached,
					// so the next call downloads again.
					File f = new File(path);
					if (f != null && f.exists()) {
						f.delete();
					}
					Log.w(this.getClass().getSimpleName(),
							"could not get thumbnail");
				}
			} catch (MalformedURLException e) {
				Log.e(this.getClass().getSimpleName(), "fetchDrawable failed",
						e);
			} catch (IOException e) {
				Log.e(this.getClass().getSimpleName(), "fetchDrawable failed",
						e);
			}
		}

		return drawable;
	}

	public void fetchDrawableOnThread(final String urlString,
			final ImageView imageView) {

		if (drawableMap.containsKey(urlString)) {
			imageView.setImageDrawable(drawableMap.get(urlString));
		} else {
			// The no-argument Handler binds to the calling thread's Looper, so this must be called
			// on a thread that has one, where the view is then updated.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					imageView.setImageDrawable((Drawable) message.obj);
				}
			};

			Thread thread = new Thread() {
				@Override
				public void run() {
					// The worker runs the blocking download; its result, null included, is posted
					// back and set on the view.
					Drawable drawable = fetchDrawable(urlString);
					Message message = handler.obtainMessage(1, drawable);
					handler.sendMessage(message);
				}
			};
			thread.start();
		}
	}

}

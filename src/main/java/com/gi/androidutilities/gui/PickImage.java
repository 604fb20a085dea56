/*
 * Picks or captures an image, shrinks it to fit a maximum box, corrects its rotation and passes it
 * to the bitmapCreated hook. It also writes bitmaps to temporary files and shares them through a
 * chooser. A caller starts pickGallery or capturePhoto from an Activity, then forwards that
 * Activity's onActivityResult to onActivityResult here on the same instance, because the capture
 * path reads the file stored by capturePhoto. Temporary files go to external storage when it is
 * mounted writable, otherwise to the app's internal files directory.
 */
package com.gi.androidutilities.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.gi.androidutilities.manager.BitmapManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class PickImage {

	public static final String MIME_TYPE_JPG = "image/jpg";
	/**
	 * Request codes that pickGallery and capturePhoto pass to startActivityForResult and that
	 * onActivityResult matches.
	 */
	public static final int REQUEST_CODE_PICK_GALLERY = 12342;
	public static final int REQUEST_CODE_CAPTURE_PHOTO = 12341;
	
	private final String EXTENSION = ".jpg";
	/**
	 * Default subfolder for temporary files; createFile uses it when given a null path.
	 */
	private final String PATH = ".tmpcutImages";
	private static PickImage pickImage;
	/**
	 * Target file of the latest capturePhoto call; onActivityResult decodes it, so both calls must
	 * go to the same instance.
	 */
	private File fotoCamera;
	
	/**
	 * Written by getPathExternalInternal to record whether the last directory chosen was internal
	 * storage.
	 */
	private boolean internal = true;

	/**
	 * Results of thereIsSD; only SD_OK leads to external storage.
	 */
	private final int SD_NOT_WRITABLE = 0;
	private final int SD_PROBLEM = 1;
	private final int SD_OK = 2;

	public void capturePhoto(Context context) {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// An empty file is created first and its file URI is passed as EXTRA_OUTPUT, so the camera
		// app writes the full-size photo there rather than returning a thumbnail. The context must
		// be an Activity.
		fotoCamera = createFile(context, PATH);
		fotoCamera.getParentFile().mkdirs();
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fotoCamera));
		((Activity) context).startActivityForResult(Intent.createChooser(i, "Selecciona para tomar una foto"), REQUEST_CODE_CAPTURE_PHOTO);
	}

	public File createFile(Context context, String path) {
		if (path == null) {
			path = PATH;
		}		
		// The name uses the tail of the time in milliseconds: for 1234567890123 (13 digits),
		// substring from 13/3 = 4 gives tmp567890123.jpg. Two calls in the same millisecond get
		// the same name.
		String currentTime = String.valueOf(System.currentTimeMillis());
		String currentTime_abbrev = currentTime.substring(currentTime.length() / 3);
		File f = new File(getPathExternalInternal(context, path));
		if (!f.exists()) {
			f.mkdirs();
		}
		File aviFile = new File(f.getAbsolutePath() + File.separator + "tmp" + currentTime_abbrev + EXTENSION);
		// An existing file is returned as it is; a failed create is only printed, and the File is
		// still returned.
		if (!aviFile.exists()) {
			try {
				aviFile.createNewFile();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return aviFile;
	}

	public String getPathExternalInternal(Context context, String path) {
		String pathDirectory = null;
		// Read-only or missing external storage falls back to the app's files directory, just like
		// a problem state.
		if (thereIsSD() == SD_OK) {
			setInternal(false);
			pathDirectory = getExternalStorageDirectory(path);
		}
		else {
			setInternal(true);
			pathDirectory = getInternalStorageDirectory(context, path);
		}
		return pathDirectory;
	}

	/**
	 * Returns null unless resultCode is RESULT_OK with a known request code and a decodable image.
	 * maxWeight and maxHeight act as width and height bounds: decoding subsamples roughly, then
	 * scaleBitmap fits the result exactly inside the box.
	 */
	public Bitmap onActivityResult(int requestCode, int resultCode, Intent data, int maxWeight, int maxHeight, Activity activity) {
		int angle = 0;
		Bitmap bm = null;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) 
			{
			case REQUEST_CODE_CAPTURE_PHOTO:
				if (fotoCamera != null) {					
					bm = smallPhoto(fotoCamera.getAbsolutePath(), maxWeight, maxHeight);
					bm = BitmapManager.flipBitmapRecibeFromCameraFront(activity, bm, 2);
					// The camera path takes rotation from the EXIF tag of the file the camera
					// wrote.
					angle = calculateRotation(fotoCamera.getAbsolutePath());
				}
				break;
				
			case REQUEST_CODE_PICK_GALLERY:
				// The content stream is opened twice, because the bounds-only pass consumes the
				// first stream and the real decode needs a fresh one.
				Uri uri = data.getData();
				
				InputStream reducBitmap = null;
	            try {
	            	reducBitmap = activity.getContentResolver().openInputStream(uri);
	            } catch (FileNotFoundException e) {
	            	// An image that cannot be opened gives no bitmap.
	            	return null;
	            }
				
				int inSampleSizeInt = calculateInSampleSize(reducBitmap, maxWeight, maxHeight);
				try {
					reducBitmap.close();
				} 
				catch (IOException e1) {
					e1.printStackTrace();
				}
				
				InputStream conver = null;
		        try {
		        	conver = activity.getContentResolver().openInputStream(uri);
		        } catch (FileNotFoundException e) {
		        }
				
				bm = smallPhotoStream(conver,inSampleSizeInt);
				// Gallery rotation comes from MediaStore's orientation column rather than EXIF.
				angle = calculateRotation(uri, activity);
				break;
			}
		}
		if (bm != null && !bm.isRecycled()) {
			// Rotates about the centre into a new bitmap and recycles the old one. scaleBitmap
			// then recycles its input unless it returns it, so only the result stays usable.
			if (angle != 0) {
				int width = bm.getWidth();
				int height = bm.getHeight();
				Matrix matrix = new Matrix();
				matrix.postRotate(angle, width / 2, height / 2);
				Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
				bm.recycle();
				bm = rotatedBitmap;
			}
			bm = scaleBitmap(bm, maxWeight, maxHeight);
			bitmapCreated(bm, activity);
		}
		return bm;
	}
	
	 /**
	  * Reads only the image bounds, not the pixels, and leaves the stream consumed.
	  */
	 private int calculateInSampleSize(
				InputStream stream, int reqWidth, int reqHeight) {
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeStream(stream, null, options);
			return reduceBitmap(options, reqWidth, reqHeight);
		}
	 
	 // Sample size is the larger of the width and height ratios
	 private int reduceBitmap(BitmapFactory.Options options, int reqWidth,
				int reqHeight) {
			// Integer division truncates: 4000x3000 into 1024x1024 gives 3 and 2, so 3. An image
			// smaller than the box gives 0, which BitmapFactory treats like 1, meaning no
			// subsampling.
			int widthRatio = options.outWidth / reqWidth;
			int heightRatio = options.outHeight / reqHeight;
			return widthRatio > heightRatio ? widthRatio : heightRatio;
		}
	 
	 /**
	  * Lazily builds one shared instance of an anonymous subclass whose bitmapCreated does
	  * nothing; the Bitmap send overload uses it to create its temporary file.
	  */
	 public static PickImage getInstance(){
		 if(pickImage == null){
			 pickImage = new PickImage(){
				@Override
				protected void bitmapCreated(Bitmap bm, Activity activity) {
				}
				 
			 };
		 }
		 return pickImage;
	 }

	
	
	private int calculateInSampleSize(
			Resources res, int resId, int reqWidth) {
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, options);
		// Width-only ratio: a resource 1000 pixels wide with a width of 300 gives 3.
		return options.outWidth / reqWidth;
	}


	/**
	 * A missing tag counts as normal orientation; any exception is printed and gives 0.
	 */
	private int calculateRotation(String absolutePath){
		int rotation = 0;
		try {
		ExifInterface exif = new ExifInterface(absolutePath);
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		rotation = calculateRotation(orientation);
		
			Log.v("tag", "Exif orientation: " + orientation + " rotation " + rotation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotation;
	}
	
private int calculateRotation(Uri uri, Context context) {
		
		String[] filePathColumn = {MediaStore.Images.Media.ORIENTATION};
		
		Cursor cursor = context.getContentResolver().query(uri,filePathColumn, null, null, null);
		int orientation = 0; 
		// Only the first row is read; no row leaves the orientation at 0. The column holds
		// degrees already, not an EXIF code.
		if(cursor.moveToFirst()){
			orientation = cursor.getInt(0);
		}
		
		return orientation;
	}


	/**
	 * Maps the EXIF codes for 90, 180 and 270 degrees; any other code, including the mirrored
	 * ones, gives 0.
	 */
	private int calculateRotation(int orientation) {
		int rotation = 0;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotation = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotation = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotation = 270;
			break;
		case ExifInterface.ORIENTATION_NORMAL:
			rotation = 0;
		}
		return rotation;
	}

	/**
	 * Called with the final rotated and scaled bitmap each time onActivityResult produces one.
	 */
	protected abstract void bitmapCreated(Bitmap bm, Activity activity);

	public void pickGallery(Context context) {
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		((Activity) context).startActivityForResult(Intent.createChooser(i, "Selecciona Aplicación de galería"), REQUEST_CODE_PICK_GALLERY);
	}

	/**
	 * Writes photo to a new temporary file under path (null means the default folder) and returns
	 * that file. The bitmap is not recycled, so the caller can keep using it; a null photo leaves
	 * the file empty.
	 */
	public File saveBitmap(Context context, Bitmap photo, String path, Bitmap.CompressFormat type) throws IOException {
		File photoFile = null;
		File photoTemp = createFile(context, path);
		photoFile = photoTemp;
		saveBitmap(photo, photoTemp, false, type);
		return photoFile;
	}

	/**
	 * "images" becomes "/images/", and an already wrapped path is unchanged, so the result can be
	 * appended directly to a root directory path.
	 */
	private String addSlashes(String path) {
		String newPath = path;
		if (!newPath.startsWith(File.separator)) {
			newPath = File.separator + newPath;
		}
		if (!newPath.endsWith(File.separator)) {
			newPath = newPath + File.separator;
		}
		return newPath;
	}

	private String getExternalStorageDirectory(String path) {
		// The directory is created when missing, so callers can create files in it at once.
		String pathDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + addSlashes(path);
		File folder = new File(pathDirectory);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return pathDirectory;
	}

	private String getInternalStorageDirectory(Context context, String path) {
		String pathDirectory = context.getFilesDir().getAbsolutePath() + addSlashes(path);
		File folder = new File(pathDirectory);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return pathDirectory;
	}

	/**
	 * Compresses at quality 90. When recycle is set, the bitmap is freed only after the stream is
	 * closed. A null photo writes nothing.
	 */
	private void saveBitmap(Bitmap photo, File aviFile, boolean recycle, Bitmap.CompressFormat type) throws IOException {
		if (photo != null) {
			FileOutputStream out = new FileOutputStream(aviFile);
			photo.compress(type, 90, out);
			out.close();
			if (recycle) {
				photo.recycle();
			}
		}
	}

	/**
	 * Uniform scale by the smaller ratio so the result fits inside width by height; it may
	 * enlarge. 2000x1000 into 800x800 gives 0.4, so 800x400. The input is recycled unless it is
	 * already the right size and so is the result.
	 */
	private Bitmap scaleBitmap(Bitmap bm, float width, float height) {
		float rScaleX = width / bm.getWidth();
		float rScaleY = height / bm.getHeight();
		float rScale = rScaleX;
		if (rScaleX > rScaleY) {
			rScale = rScaleY;
		}
		int newWidth = (int) (bm.getWidth() * rScale);
		int newHeight = (int) (bm.getHeight() * rScale);
		Bitmap scaleBPM = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
		if (scaleBPM != bm) {
			bm.recycle();
		}
		return scaleBPM;
	}

	private void setInternal(boolean internal) {
		this.internal = internal;
	}

	/**
	 * The first decode reads only bounds; the second decodes pixels subsampled by the ratio from
	 * reduceBitmap.
	 */
	private Bitmap smallPhoto(String localPath, int maxWeight, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // this will cause null to be returned
		BitmapFactory.decodeFile(localPath, options);
		int inSampleSizeInt = reduceBitmap(options, maxWeight, maxHeight);
		options.inJustDecodeBounds = false; // Turn off the lock for retrieving the Bitmap

		// Getting scale factor
		options.inSampleSize = inSampleSizeInt;
		return BitmapFactory.decodeFile(localPath, options);
	}
	
	private Bitmap smallPhotoStream(InputStream stream, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeStream(stream,null,options);
	}

	/**
	 * Subsamples by width, then scales to exactly width keeping the aspect ratio. The intermediate
	 * bitmap is recycled unless it is the result.
	 */
	public Bitmap smallPhotoResource(Resources res, int resourceId, int width){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = calculateInSampleSize(res, resourceId, width);
		Bitmap smallPhoto = BitmapFactory.decodeResource(res, resourceId , options);
		float scale = (float)width / (float)smallPhoto.getWidth();
		Bitmap scaledPhoto = scaleBitmap(smallPhoto, width, smallPhoto.getHeight()*scale);
		if (scaledPhoto != smallPhoto) {
			smallPhoto.recycle();
		}
		return scaledPhoto;
	}
	
	private int thereIsSD() {
		int valor;
		String ExternalStorage = android.os.Environment.getExternalStorageState();
		// Compares the external storage state with the mounted and read-only constants; any other
		// state counts as a problem.
		if(Environment.MEDIA_MOUNTED.equals(ExternalStorage)) {
			valor = SD_OK; // Acceso total
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(ExternalStorage)) {
			valor = SD_NOT_WRITABLE;  // Solo lectura
		} else {
			valor = SD_PROBLEM ; // Fallo: no existe o está desmontada
		}
		return valor;
	}
	
	/**
	 * Resolves the string resource ids, turning a null id into an empty string, then delegates to
	 * the String overload.
	 */
	public void send(Bitmap bitmap, Context context, Integer intentTittle, Integer subject, String text, String mimeType, boolean append){
		String tmp = "";
		if(subject != null){
			tmp = context.getResources().getString(subject);
		}
		
		String inTit = "";
		if(intentTittle != null){
			inTit = context.getResources().getString(intentTittle);
		}
		
		send(bitmap, context, inTit, tmp, text, mimeType, append);
	}
	
	public void send(Bitmap bitmap, Context context, String intentTittle, String subject, String text, String mimeType, boolean append){
		File photoTemp = PickImage.getInstance().createFile(context, null);
		try {
			// The bitmap is written as JPEG and recycled, so the caller must not use it
			// afterwards. On IOException the error is printed and nothing is shared.
			saveBitmap(bitmap, photoTemp, true, Bitmap.CompressFormat.JPEG);
			send(photoTemp, context, intentTittle, subject, text, mimeType, append);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same resource-id resolution as the Bitmap overload, with null ids becoming empty strings.
	 */
	public void send(File file, Context context, Integer intentTittle, Integer subject, String text, String mimeType, boolean append){
		String tmp = "";
		if(subject != null){
			tmp = context.getResources().getString(subject);
		}
		
		String tittle = "";	
		if(intentTittle != null){
			tittle = context.getResources().getString(intentTittle);
		}
		
		send(file, context, tittle, tmp, text, mimeType, append);
	}
	
	public void send(File file, Context context, String intentTittle, String subject, String text, String mimeType, boolean append){
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		if(append && file != null){
			share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://"+file.getAbsolutePath()));
		}
		if(text == null){
			text = "";
		}
		if(subject == null){
			subject = "";
		}
		share.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
		share.putExtra(android.content.Intent.EXTRA_TEXT, text);
		share.setType(mimeType);
		context.startActivity(Intent.createChooser(share, new String(intentTittle)));
	}
}

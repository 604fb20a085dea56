package com.gi.androidutilities.util.storage;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.gi.androidutilities.util.log.LogUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FilesManagement {
	
	//Constantes
    private static final String LOG_PREFIX = FilesManagement.class.getSimpleName();    
    private static final int BUFFER_SIZE = 1024;
    public static final int TIME_OUT = 4500;
    private static final int NO_BANDS = 0;
    private static final int VERTICAL_BANDS = 1;
    private static final int HORIZONTAL_BANDS = 2;
	
	/* ***************************************************************** */
    /* ********************* Load and Shrink Methods ******************* */
    /* ***************************************************************** */
    
    /**
	 * Método para cargar un bitmap desde un archivo es reescalado progresivamente para que no consuma más memoria de la necesitada
	 * @param context Context - contexto de la aplicacion para recoger la densidad de pantalla
	 * @param filePath String - ruta del archivo de la imagen
	 * @param widthObjective int - ancho de la vista en la que se va a cargar el bitmap
	 * @param heightObjective int - alto de la vista en la que se va a cargar el bitmap
	 * @return Bitmap loaded
	 */
	public static Bitmap LoadAndShrinkBitmap(Context context, String filePath, int widthObjective, int heightObjective) {
		
		// Primero, carga la imagen con las opciones
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels and returns
		// null. This pass is only for measuring the image.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		
		// Redimensionamos
		final int heightRatio = (int)Math.ceil(((float) options.outHeight) / (float) heightObjective);
		final int widthRatio = (int)Math.ceil(((float) options.outWidth) / (float) widthObjective);
		
		// When both ratios are 1 or less, inSampleSize keeps its default and the image is decoded
		// at full size. Sampling never enlarges.
		if (heightRatio >1 || widthRatio > 1) {
			// The larger ratio wins so both dimensions end up within the target. In the 2000x1500
			// example that is 4, which gives about 500x375. The decoder may round the value down
			// to a power of two.
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;

			} else {
				options.inSampleSize = widthRatio;
			}	
		}	
		
		// Setting inDensity equal to inTargetDensity makes the density scale factor 1. The sample
		// size alone then decides the output size.
		options.inDensity = options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        options.inScaled = true;
		// This must be reset before the second decode, or it would again return no pixels.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
	
	/**
	 * Método para cargar un bitmap desde un input stream es reescalado progresivamente para que no consuma más memoria de la necesitada
	 * @param resources Resources - Resources de la aplicacion para recoger la densidad de pantalla
	 * @param inputStream InputStream - para abrir el archivo del que cargar la imagen
	 * @param widthObjective int - ancho de la vista en la que se va a cargar el bitmap
	 * @param heightObjective int - alto de la vista en la que se va a cargar el bitmap
	 * @return Bitmap loaded
	 */
	public static Bitmap LoadAndShrinkBitmapFromInputStream(Resources resources, InputStream inputStream, int widthObjective, int heightObjective) {
		
		// The stream is read twice, for the bounds and then for the pixels, so it is rewound
		// between the two
		inputStream = new BufferedInputStream(inputStream);
		inputStream.mark(Integer.MAX_VALUE);

		// Primero, carga la imagen con las opciones
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, options);
		
		// Redimensionamos
		final int heightRatio = (int)Math.ceil(((float) options.outHeight) / (float) heightObjective);
		final int widthRatio = (int)Math.ceil(((float) options.outWidth) / (float) widthObjective);
		
		if (heightRatio >1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;

			} else {
				options.inSampleSize = widthRatio;
			}	
		}	
		
		options.inDensity = options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
        options.inScaled = true;
		options.inJustDecodeBounds = false;
		try {
			inputStream.reset();
		} catch (IOException e) {
			return null;
		}
		return BitmapFactory.decodeStream(inputStream, null, options);
		
	}
	
	/**
	 * Método para cargar un bitmap desde recurso es reescalado progresivamente para que no consuma más memoria de la necesitada
	 * @param resources Resources - Resources de la aplicacion para recoger la imagen
	 * @param resourceId int - identificador del recurso de la imagen
	 * @param widthObjective int - ancho de la vista en la que se va a cargar el bitmap
	 * @param heightObjective int - alto de la vista en la que se va a cargar el bitmap
	 * @return Bitmap loaded
	 */
	public static Bitmap LoadAndShrinkBitmapFromResource(Resources resources, int resourceId, int widthObjective, int heightObjective) {
		
		// Primero, carga la imagen con las opciones
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resourceId, options);
		
		// Redimensionamos
		final int heightRatio = (int)Math.ceil(((float) options.outHeight) / (float) heightObjective);
		final int widthRatio = (int)Math.ceil(((float) options.outWidth) / (float) widthObjective);
		
		if (heightRatio >1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;

			} else {
				options.inSampleSize = widthRatio;
			}	
		}	
		
		options.inDensity = options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
        options.inScaled = true;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(resources, resourceId, options);
		
	}
	
	/**
	 * Método para cargar un bitmap desde recurso reescalado al tamaño de la pantalla
	 * @param resources Resources - Resources de la aplicacion para recoger la imagen
	 * @param resourceId int - identificador del recurso de la imagen
	 * @param context Context - contexto para obtener el tamaño de la pantalla
	 * @return Bitmap loaded
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap LoadAndShrinkBitmapFromResource(Resources resources, int resourceId, Context context) {
		
		// The whole default display size is the target. getWidth and getHeight are the deprecated
		// calls that the annotation silences.
		WindowManager wManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wManager.getDefaultDisplay();
		
		// Width and height here are in the current orientation of the display.
		return LoadAndShrinkBitmapFromResource(resources, resourceId, display.getWidth(), display.getHeight());
		
	}
	
	/**
	 * Method to load an image from the device
	 * @param file File - file from the image to load
	 * @param options Options - options to shirk the image
	 * @return the image, null if any problem occurs
	 */
	public static Bitmap LoadImage(final File file, final BitmapFactory.Options options) {
        // Stays null when the file is missing or the data cannot be decoded.
        Bitmap bitmap = null;
        try (FileInputStream stream1=new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(stream1, null, options);          
            
        } catch (IOException e) {           
        }
        return bitmap;
    }
	
	/**
	 * Method to load an image from a URL
	 * @param pathToImage String - URL of the image to load
	 * @param options Options - options to shirk the image
	 * @return the image, null if any problem occurs
	 */
	public static Bitmap LoadImage(final String pathToImage, final BitmapFactory.Options options) {
        // Any failure ends in the catch with a null result, including a non-200 response, where
        // the stream is null.
        Bitmap bitmap = null;
        try {
        	InputStream inputStream = OpenHttpConnection(pathToImage); 
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);          
            inputStream.close();
            
        } catch (Exception e) { 
        	//No se ha podido cargar la imagen
        }
        return bitmap;
    }
	
	/**
	 * Method to load an image from the raws resources and shring to dimensions for memory performance
	 */
	public static Bitmap LoadImageFromResources(Resources resources, int resourceId, int widthObjective, int heightObjective) {
		
		// Primero, carga la imagen con las opciones
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resourceId, options);
		
		// Redimensionamos
		final int heightRatio = (int)Math.ceil(((float) options.outHeight) / (float) heightObjective);
		final int widthRatio = (int)Math.ceil(((float) options.outWidth) / (float) widthObjective);
		
		if (heightRatio >1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;

			} else {
				options.inSampleSize = widthRatio;
			}	
		}	
		
		options.inDensity = options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
        options.inScaled = true;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(resources, resourceId, options);
		
	}
	
	/**
	 * Method to load an image from the raws resources, with the given options if any
	 */
	public static Bitmap LoadImageFromResources(Resources resources, int resourceId, BitmapFactory.Options options) {
		
		// Null options fall back to the default decode, including the platform's resource density
		// scaling.
		return options == null ? BitmapFactory.decodeResource(resources, resourceId) : BitmapFactory.decodeResource(resources, resourceId, options);
		
	}
	
	/**
	 * Method to open a GET connection to a URL
	 * @param urlString String - URL to connect to
	 * @return the response stream, null if the response code is not 200
	 */
	private static InputStream OpenHttpConnection(final String urlString) throws IOException {
        URL url = new URL(urlString); 
        URLConnection conn = url.openConnection();
        // Only the connect timeout is set to TIME_OUT, in milliseconds (4500).
        conn.setConnectTimeout(TIME_OUT);
        
        // The cast only holds for http and https URLs. Other schemes throw ClassCastException,
        // which every caller here catches.
        HttpURLConnection httpConn = (HttpURLConnection) conn;
        httpConn.setRequestMethod("GET");
        httpConn.connect();
        // Callers must handle null, which is returned for any status other than 200.
        return httpConn.getResponseCode() == HttpURLConnection.HTTP_OK ? httpConn.getInputStream() : null;
    }
	
	/* ***************************************************************** */
    /* ************************** Heper Methods ************************ */
    /* ***************************************************************** */
	
	/**
	 * Method to get a resource image bitmap shrinked to avoid memory issues and keeping its aspect ratio
	 * @param resources Resources - application resources to get the image
	 * @param resourceId int - resource id of the image
	 * @param maxWidth int - available width to load the image
	 * @param maxHeight int - available height to load the image
	 * @return the bitmap loaded with its offsets
	 */
	public static AspectRatioBitmap LoadShrinkAndAspectRatioBitmapFromResource(Resources resources, int resourceId, int maxWidth, int maxHeight) {
	
		// Load just the maximun bands to resize progresively maintaining the aspect ratio
		BitmapFactory.Options options = new BitmapFactory.Options();
		// No density fields are set in this loader, so the decode keeps the platform's resource
		// density scaling.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resourceId, options);
	
		// The resize wizard  using the scale factors
		final int heightRatio = (int)Math.ceil(((float) options.outHeight) / (float) maxHeight);
		// The same ceiling ratios as the other loaders. The larger one is used so the decoded
		// image is no bigger than the box in either dimension before aspect fitting.
		final int widthRatio = (int)Math.ceil(((float) options.outWidth) / (float) maxWidth);
		// We want to resize the bitmap considering the bigger rate according to our band and the image
		if (heightRatio >1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				options.inSampleSize = heightRatio;
	
			} else {
				options.inSampleSize = widthRatio;
			}	
		}	
		options.inJustDecodeBounds = false;
	
		// Load the final image shirked without breaking the aspect radio
		return aspectRatio(BitmapFactory.decodeResource(resources, resourceId, options), options, maxWidth, maxHeight);
	}
	
	/**
	 * Method to do the aspect ratio to the image to load the image before the final band resize adjust
	 * @param bitmap Bitmap -  bitmap to resize
	 * @param options Options -  options to resize
	 * @param widthAvaialable int - available width to resize the image
	 * @param heightAvailable int - available height to resize the image
	 * @return the encapsulated parameters of the aspect ratio conversion
	 */
	private static AspectRatioBitmap aspectRatio(Bitmap bitmap, final BitmapFactory.Options options, final int widthAvaialable, final int heightAvailable) {
		Bitmap bmp;
		AspectRatioBitmap result = new AspectRatioBitmap();
		
		//Calculates x and y values of the new bitmap vs the original one to work offset and move depends on the bands to create
		result.x = 0;
		result.y = 0;
	
		//Calculates the image and available boxes aspect ratios
		int width = options.outWidth;
		int height = options.outHeight;
		final float 
		imageRate = (float)options.outWidth/(float)options.outHeight,
		boxRate = ((float) widthAvaialable) / heightAvailable;
	
		//Default code values for the bands xor clean image without bands
		int ver_hor = 0;
	
		//If the boxes aspect ratio is lower the offset to move into our image is on Y axis the horizontal bands, if is higher the vertical bands.
		if (boxRate < imageRate) {
			ver_hor = HORIZONTAL_BANDS;
			height = Math.round(((float) widthAvaialable)/imageRate);
			width = widthAvaialable;
	
		} else if (boxRate > imageRate) {
			ver_hor = VERTICAL_BANDS;
			width = Math.round(((float) heightAvailable) * imageRate);
			height = heightAvailable;
		}
	
		//Apply aspect ratio and set offset's
		if (ver_hor != NO_BANDS) {
			bmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
			// The input bitmap is consumed here; only result.bitmap stays valid.
			bitmap.recycle();
			bitmap = bmp;
	
			// 1 is VERTICAL_BANDS, so the offset goes on the x axis.
			if (ver_hor == 1) {
				result.x = (widthAvaialable - width) / 2;
	
			} else { 
				result.y = (heightAvailable - height) / 2;
			}
		}
	
		result.bitmap = bitmap;
		
		return result;
	}
	
	/**
	 * Method to calculate the approximate sample size inner value to download method 
	 * @param widthObjective int - desired width
	 * @param heightObjective int - desired height
	 * @param file_path String - the file where the image is
	 * @param retornar_min boolean - to return the minimun possible ratio instead of the maximun
	 * @param truncate boolean - with true every fraction is considered lost in the division, with false it rounds up with the ceil() method
	 * @return the sample size to decode the image
	 */
	private static int calculateInSampleSize(int widthObjective, int heightObjective, String file_path, boolean retornar_min, boolean truncate) {
		int size = 1;
		
		//Cargamos la imagen sin hacer al bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file_path, options);
		
		//Según indique truncate se considera pérdida la fracción o se hace una división ceil
		final int widthRatio = (int)(truncate ? (float) options.outWidth / (float) widthObjective : Math.ceil((float) options.outWidth / (float) widthObjective));
		final int heightRatio = (int)(truncate ? (float) options.outHeight / (float) heightObjective : Math.ceil((float) options.outHeight / (float) heightObjective));

		//Si el tamañó del archivo es mayor que la dimensión del display calculamos el tamaño aproximado, el menor ancho mayor
		if (heightRatio >1 || widthRatio > 1) {
			
			// The smaller of the truncated ratios keeps both sampled dimensions at or above the
			// objective. For example, 1000x600 aimed at 300x300 gives width 3 and height 2, and
			// the minimum of 2 yields 500x300.
			if(retornar_min){
				size = heightRatio < widthRatio ? heightRatio : widthRatio;
				
			}else{
				size = heightRatio > widthRatio ? heightRatio : widthRatio;
			}
		}
		
		return size;
	}
	
	/**
	 * Method to scale an image so it covers the objective width and height
	 * @param context Context - application context to operate
	 * @param file_path String - path of the image you want to scale
	 * @param widthObjective int - width the image has to cover
	 * @param heightObjective int - height the image has to cover
	 * @return the bitmap scaled, null if it could not be decoded
	 */
	public static Bitmap centerCrop(Context context, String file_path, int widthObjective, int heightObjective){
		//Hay que calcular un tamaño que esté cerca del que necesitamos pero sin llegar para que puedan luego cropearse sin perder imagen
		//Se calcula el tamaño más chico en base al max para que se ajuste con las sguientes operaciones
		Bitmap 
		resized = decodeFile(context, file_path, calculateInSampleSize(widthObjective, heightObjective, file_path, true, true));
		
		if(resized != null){
			//Calculamos el factor de escalado para turnar la imagen
			float 
			width = resized.getWidth(),
			heigth = resized.getHeight();
			
			// width is a float, so this is a float division and not an integer one.
			float scale = widthObjective / width;
			float tmpScale = heightObjective / heigth;
			
			//Nos quedamos con el mayor para cubrir ambas dimensiones
			if(!(scale > tmpScale)) scale = tmpScale;
			
			//Crear el bitmap escalado
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(resized, Math.round(width * scale), Math.round(heigth * scale), true);
			
			// The intermediate bitmap is recycled; only the scaled copy is returned.
			resized.recycle();
			
			resized = scaledBitmap;
		}
		
		return resized;
	}
	
	/**
	 * Method to decode an image file with the display density
	 * @param context Context - application context to get the display density
	 * @param filePath String - path of the image
	 * @param sampleSize int - sample size to decode the image
	 * @return the bitmap decoded, null if it could not be decoded
	 */
	public static Bitmap decodeFile(Context context, String filePath, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Values of 1 or less decode at full size.
		options.inSampleSize = sampleSize;
		// Equal source and target densities keep density scaling neutral, as in the loaders above.
		options.inDensity = options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		options.inScaled = true;
		return BitmapFactory.decodeFile(filePath, options);
	}
	
	/**
	 * Method to load a shrinked image from a file and scale it to the objective sizes
	 * @param context Context - application context to operate
	 * @param filePath String - path of the image
	 * @param widthObjective int - objective width
	 * @param heightObjective int - objective height
	 * @return the bitmap scaled, null if it could not be decoded
	 */
	public static Bitmap loadAspectRatioBitmap(Context context, String filePath, int widthObjective, int heightObjective) {
		Bitmap resized = LoadAndShrinkBitmap(context, filePath, widthObjective, heightObjective);
		
		if(resized != null){
			float 
			width = resized.getWidth(),
			heigth = resized.getHeight();
			
			float scale = widthObjective / width;
			float tmpScale = heightObjective / heigth;
			
			//Si hay que agrandar en ambas dimensiones nos quedamos con el menor, si no con el mayor
			if(scale > 1.0F && tmpScale > 1.0F){
				if(!(scale < tmpScale)) scale = tmpScale;
				
			}else if(!(scale > tmpScale)){
				scale = tmpScale;
			}
			
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(resized, Math.round(width * scale), Math.round(heigth * scale), true);
			
			// The intermediate bitmap is recycled; only the scaled copy is returned.
			resized.recycle();
			
			resized = scaledBitmap;
		}
		
		return resized;
	}
	
	/* **************************************************************** */
    /* ************************ File Methods ************************** */
    /* **************************************************************** */
	
	/**
	 * Método para descargar un archivo en la carpeta de caché
	 * @param context Context - contexto en el que se encuentra la ejecución
	 * @param urlString String - URL del archivo descargado
	 * @param folderDir String - nombre de la carpeta en la que se guarda el archivo
	 * @param fileName String - Nombre con el que se guarda el archivo
	 * @return File - archivo descargado y guardado en la carpeta con el nombre solicitado, null si ocurre algún error
	 */
	public static File downloadFileInCacheDir(final Context context, String urlString, String folderDir, String fileName) {
		try {			
			final InputStream inputStream = OpenHttpConnection(urlString);   
			
			if(inputStream != null){
				// folderDir is appended with no separator, so it is expected to start with one,
				// for example "/images".
				File folder = new File(context.getCacheDir().getAbsolutePath() + folderDir);
				
				if (!folder.exists()) {
					folder.mkdirs();
				}
				
				File file = new File(context.getCacheDir().getAbsolutePath() + folderDir + File.separator + fileName);
				saveFile(file, inputStream);
				return file;
			}
			
			// A non-200 response gives null and writes nothing.
			return null;
		
		} catch (Exception e) {
			// Any network, file or cast failure is reported only as null.
			return null;
		}
	}
	
	/**
	 * Método para descargar un archivo en la carpeta de los archivos externos compartidos
	 * @param urlString String - URL del archivo descargado
	 * @param folderDir String - nombre de la carpeta en la que se guarda el archivo
	 * @param fileName String - Nombre con el que se guarda el archivo
	 * @return File - archivo descargado y guardado en la carpeta con el nombre solicitado, null si ocurre algún error
	 */
	public static File downloadFileInExternalStorage(String urlString, String folderDir, String fileName) {
		try {			
			final InputStream inputStream = OpenHttpConnection(urlString);   
			
			if(inputStream != null){
				// The same path rule applies: folderDir is joined with no leading separator.
				File folder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + folderDir);
				
				if (!folder.exists()) {
					folder.mkdirs();
				}
				
				File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + folderDir + File.separator + fileName);
				saveFile(file, inputStream);
				return file;
			}
			
			return null;
		
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Método para guardar un archivo que está en un stream. Salta excepción si no hay bites
	 * @param url File - Archivo a guardar con el destino del stream
	 * @param cache_dir InputStream - Stream por donde viene el archivo
	 * @return File - archivo descargado y guardado en la carpeta con el nombre solicitado
	 */
	private static File saveFile(final File url, final InputStream cache_dir) throws IOException {
		final byte[] buff = new byte[BUFFER_SIZE]; 
		final FileOutputStream fileOut = new FileOutputStream(url); 
		
		//Se comprueba que hayan bites para copiar lo que esté en cache pero si no
		int sz = cache_dir.read(buff); 
		
		if(sz <= 0){
			removeFile(url);
			throw new IOException("No bites url");
		}
		
		// Copies in 1024-byte chunks until read reports no more data.
		while(sz > 0) { 
            fileOut.write(buff, 0, sz); 
            sz = cache_dir.read(buff); 
        } 
		
		fileOut.close(); 
		cache_dir.close(); 
		
		return url;
	}
	
	/**
	 * Método para leer un archivo en la carpeta de caché de la actividad en la que estamos en ejecución
	 * @param activity Activity - actividad en la que se encuentra la ejecución
	 * @param folderDir String - nombre de la carpeta en la que se guarda el archivo
	 * @param fileName String - Nombre con el que se guarda el archivo
	 * @return File - archivo buscado
	 */
	public static File readFileFromCacheDir(final Activity activity, String folderDir, String fileName) {
		// Returns null, not a File, when nothing exists at the path. folderDir needs its own
		// leading separator.
		File file = new File(activity.getCacheDir().getAbsoluteFile() + folderDir + File.separator + fileName);
		
		if(!file.exists()) file = null;
		
		return file;
	}
	
	/**
	 * Método para leer un archivo en la carpeta de caché
	 * @param context Context - contexto en el que se encuentra la ejecución
	 * @param folderDir String - nombre de la carpeta en la que se guarda el archivo
	 * @param fileName String - Nombre con el que se guarda el archivo
	 * @return File - archivo buscado
	 */
	public static File readFileFromCacheDir(final Context context, String folderDir, String fileName) {
		// Returns null when the file does not exist. The path is built the same way as in
		// downloadFileInCacheDir, so it finds what that method saved.
		File file = new File(context.getCacheDir().getAbsoluteFile() + folderDir + File.separator + fileName);
		
		if(!file.exists()) file = null;
		
		return file;
	}
	
	/**
	 * Método para leer un archivo en la carpeta de almacenamiento externo
	 * @param folderDir String - nombre de la carpeta en la que se guarda el archivo
	 * @param fileName String - Nombre con el que se guarda el archivo
	 * @return File - archivo buscado
	 */
	public static File readFileFromExternalStorage(String folderDir, String fileName) {
		File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + folderDir + File.separator + fileName);
		
		if(!file.exists()) file = null;
		
		return file;
	}
	
	/**
	 * Método para eliminar un archivo
	 * @param file File - archivo que se quiere eliminar (si es una carpeta su contenido no es eliminado, para eso está removeFileDirectoryRecursively)
	 * @return boolean - TRUE si consigue eliminar el archivo, FALSE si ocurre algún error o el archivo no existe.
	 */
	public static boolean removeFile(final File file) {
		// A non-empty directory is not deleted and yields false.
		if (file.exists()) {
			return file.delete();
			
		} else {
			return false;
		}
	}
	
	/**
	 * Método para eliminar un archivo
	 * @param file File - archivo que se quiere eliminar (si es una carpeta su contenido es eliminado)
	 */
	public static void removeFileDirectoryRecursively(final File file) {
		
		if(file != null){
			
			// Children are deleted first so the directory is empty by the time removeFile deletes
			// it.
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				
				for(File fileToDelete: files){
					removeFileDirectoryRecursively(fileToDelete);
				}
			}
			
			removeFile(file);
		}
	}
	
	/* **************************************************************** */
    /* ************************ Folder Methods ************************ */
    /* **************************************************************** */
	
	/**
	 * Method to check if exists a folder in a path
	 * @param assetManager AssetManager to check it
	 * @param language String path to check if is a folder or a file
	 * @param check boolean - false to skip the check and return false
	 * @return true if is a folder with content, false otherwise
	 */
	public static boolean existsFolder(AssetManager assetManager, String language, boolean check){
		
		// With check false the asset manager is never queried.
		if(check){
		 	try {
		 		String[] files = assetManager.list(language);
		 		
	         	// A path that is a file or does not exist lists as empty, so only folders with
	         	// content count.
	         	return files != null && files.length > 0;
	         	
		 	}catch (Exception e) {
		 		LogUtility.d(LOG_PREFIX, "No se pudo recuperar el lenguaje: " + language);
			}
		}
		
		return false;
	}
}

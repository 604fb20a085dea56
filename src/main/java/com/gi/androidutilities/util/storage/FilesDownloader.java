package com.gi.androidutilities.util.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Caches URL contents as files, under localSDPath when external storage is writable and under the
 * app cache dir otherwise. Every setting is static and shared by all callers.
 */
public class FilesDownloader
{
	/**
	 * Records the storage chosen by the last getFileExternalInternal or getPathExternalInternal
	 * call.
	 */
	private static boolean internal = false;
	static boolean forceNoSD = false;
	
	static boolean localMode = false;
	
	private static String localSDPath = "/sdcard";
	private static String localPath = ".tmp";
	
	/**
	 * Default age limit: 1000*60*60*24 = 86,400,000 ms, one day. Used whenever a null tooOldTime
	 * is passed.
	 */
	private static Long tooOldTime = 1000*60*60*24L; 
	
	public static String tag = "FilesDownloader";
	
	private static int bufferSize = 1024;
	
	/**
	 * Return codes of thereIsSD.
	 */
	public static int SD_NOT_WRITABLE = 0;
	public static int SD_PROBLEM = 1;
	public static int SD_OK = 2;
	
	/**
	 * Adds a leading and a trailing separator where missing, e.g. "img" becomes "/img/" and
	 * "/img/" is unchanged.
	 */
	private static String addSlashes(String path)
	{
		if(!path.startsWith(File.separator))
		{
			path = File.separator + path;
		}
		
		if(!path.endsWith(File.separator))
		{
			path += File.separator;
		}
		return path;
	}
	
	/**
	 * Crea un directorio si no existe        
	 * @param file
	 */
	public static boolean createDirectoryLocal(File file)
	{
		boolean ok = true;
		
		try
		{	
			if(!file.exists())
			{
				// A failed mkdirs is only logged. The method still returns true, so callers go on
				// to use the directory.
				if(!file.mkdirs())
				{
					Log.w(tag, file.getName() + ", directorio no creado pues ya existia --> " + file.getAbsolutePath());
				}
			}
		}
		catch(Exception ex)
		{
			ok = false;
		}
		return ok;
	}
	 
	/**
	 * Crea un archivo si no existe
	 * @param file
	 */
	public static boolean createFileLocal(File file)
	{
		boolean ok = false;
		try
		{
			String path = file.getParent();
			File dir = new File(path);
		
			if(createDirectoryLocal(dir))
			{
				// A file that already exists also counts as success.
				if(!file.createNewFile())
				{
					Log.w(tag, "ERROR AL CREAR EL FICHERO ");
				}
				ok = true;
			}		
		}		
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return ok;
	}
	
	
	
	
	private static String createPathLocal(String wantedFile, String url)
	{
		String dir = wantedFile;
		if(dir==null)
		{
			String l = "";
			if(!localPath.endsWith(File.separator))
			{
				l = File.separator; 
			}
			dir = localPath + l + urlToArchiveName(url);
		}
		return dir;		
	}
	
	private static File downloadFile(Context context, InputStream is, File file, Long tooOldTime) throws IOException
	{
		
		// Offline with a cached copy, the method falls through and reuses it. Offline with nothing
		// cached, it throws. localMode skips this check.
		if(!localMode)
		{
			if(!thereIsConnection(context))
			{
				if(!file.exists())
				{
					throw new IOException("no connection");
				}				
			}			
		}
		
		// Stale files are deleted first, so the existence test below fetches them again.
		if(isTooOld(file,tooOldTime)) removeFile(file);
		
		// A file of 200 bytes or fewer counts as missing and is written again.
		if(!file.exists() || file.length()<=200)
		{
			if(createFileLocal(file))
			{
				return saveFile(file,is);
			}			
		}
		return file;
	}
	
	/**
	 * Obtiene el archivo y lo almacena
	 * @param context
	 * @param is
	 * @param wantedFile
	 * @param tooOldTime
	 * @return
	 * @throws IOException
	 */
	public static File downloadFile(Context context, InputStream is, String wantedFile, Long tooOldTime) throws IOException
	{
		String file = wantedFile;
		if(file==null)
		{
			file = localPath;
		}
		// External storage is used only when thereIsSD reports SD_OK; otherwise the cache dir is
		// used.
		return downloadFile(context, is, instanciatePathFile(context, (thereIsSD()==SD_OK), file), tooOldTime);
	}
	
	public static File downloadFile(Context context, String urlString) throws IOException, MalformedURLException
	{
		// With a null path the file is named after the URL under localPath. A null age uses the
		// default.
		return downloadFile(context, urlString, null,null);
	}
	
	public static File downloadFile(Context context, String urlString, Long tooOldTime) throws IOException, MalformedURLException
	{
		String dir = urlToArchiveName(urlString);
		return downloadFile(context, urlString, localPath + File.separator + dir,tooOldTime);		
	}
	
	public static File downloadFile(Context context, String urlString, String wantedFile,Long tooOldtime) throws IOException
	{
		String dir = createPathLocal(wantedFile, urlString);
		return downloadFile(context, urlString, dir,tooOldtime,(thereIsSD()==SD_OK));
	}
	
	private static File downloadFile(Context context, String urlString, String wantedFile, Long tooOldTime, boolean isSD) throws IOException
	{
		File f = instanciatePathFile(context, isSD, wantedFile);
		
		if(!localMode)
		{
			if(!thereIsConnection(context))
			{
				if(!f.exists())
				{
					throw new IOException("EXCEPTION_NO_THERE_ISCONECTION");
				}				
			}			
		}
		
		
		
		//Si lo encuentra pero es muy viejo lo borra
		if(isTooOld(f,tooOldTime)) removeFile(f);
		
		//Compurueba si lo encuentra
		if(!f.exists() || f.length()<=200)
		{
			if(createFileLocal(f))
			{
			    try {
			        URL myFileUrl= new URL(urlString);
			        HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
			        InputStream inputStream = conn.getInputStream();
			        return saveFile(f,inputStream);
			    } catch (IOException e) {
			    	// A failed fetch deletes the empty or partly written file, so the next call
			    	// retries instead of reusing it.
			    	removeFile(f);
			        throw e;
			    }			
			}
		}
		return f;
	}
	
	/**
	 * Here wantedFile is a directory and nameFile is appended, e.g. ("dir", "a.png") gives
	 * "dir/a.png".
	 */
	public static File downloadFile(Context context, String urlString, String wantedFile, String nameFile, Long tooOldTime) throws IOException
	{
		String dir = wantedFile;
		if(wantedFile==null)
		{
			dir = localPath;	
		}		
		if(!dir.endsWith(File.separator))
		{
			dir += File.separator;
		}
		dir += nameFile;
		return downloadFile(context, urlString, dir,tooOldTime);		
	}	
	
	public static void eraseAllOldArchives(Context context, String wantedFile, long tooOldTime)
	{
		String dir = wantedFile;
		if(wantedFile==null)
		{
			dir = localPath;			
		}
		File dir_f = instanciatePathFile(context, (thereIsSD()==SD_OK), dir);
		
		// listFiles returns null for a missing directory, and the helper treats that as nothing to
		// delete.
		eraseAllOldArchives(dir_f.listFiles(),tooOldTime);
	}
	
	private static void eraseAllOldArchives(File[] f,long tooOldTime)
	{
		if(f!=null)
		{
			for(File file : f)
			{
				if(file.isDirectory())
				{
					// Recurses into subdirectories. Only files are deleted; directories are always
					// kept.
					eraseAllOldArchives(file.listFiles(), tooOldTime);
				}
				else
				{
					if(isTooOld(file,tooOldTime)) removeFile(file);
				}
			}		
		}	
	}
	
	
	
	/**
	 * Devuelve el directorio donde está el sdcard
	 * @param subpath subpath
	 * @return String path 
	 */
	public static String getExternalStorageDirectory(String subpath)
	{
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + addSlashes(subpath);
		
		File dir = new File(path);
		if(!dir.exists()) dir.mkdirs();
		return path;
	}
	
	/**
	 * Devuelve la ruta al archivo en el sdcard, creándolo si no existe
	 * @param file
	 * @return String path
	 */
	public static String getExternalStorageFile(String file)
	{
		File sd = Environment.getExternalStorageDirectory();
		File f  = new File(sd, file);
		if(!f.exists())
		{
			File parent = f.getParentFile();
			parent.mkdirs();
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}					
		return f.getAbsolutePath();
	}
	
	/**
	 * Devuelve el path al archivo en el almacenamiento externo o interno
	 * @param context
	 * @param filename
	 * @return
	 */
	public static String getFileExternalInternal(Context context, String filename)
	{
		String path = null;
		if(FilesDownloader.thereIsSD() == SD_OK)
		{
			// Keeps isInternal in step with the storage that backs the returned path.
			FilesDownloader.setInternal(false);
			path = FilesDownloader.getExternalStorageFile(filename);
			
		}
		else
		{
			FilesDownloader.setInternal(true);
			path = FilesDownloader.getInternalStorageFile(context, filename);
		}
		return path;		
	}

	/**
	 * Genera InputStream desde la url
	 * @param urlString
	 * @return
	 * @throws IOException
	 */
	public static InputStream getInputStream(String urlString) throws IOException
	{
		URL myFileUrl= new URL(urlString);
		
	    HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
    	return conn.getInputStream();
	}
	
	/**
	 * Devuelve el directorio en la memoria interna del dispositivo
	 * @param context
	 * @param subPath
	 * @return
	 */
	public static String getInternalStorageDirectory(Context context, String subPath)
	{
		File filesDir = context.getFilesDir();
        //Deberia hacer la misma comprobaicion de la carpeta que en getExternalStorageFile
    	String path = filesDir.getAbsolutePath() + addSlashes(subPath);
    	File f =  new File(path);
    	if(!f.exists())f.mkdirs();
    	return path;
	}
	
	public static String getInternalStorageFile(Context context, String file)
	{
		File filesDir = context.getFilesDir();
		File f = new File(filesDir, file);
		// Parent dirs and an empty file are created only when missing. An existing file is
		// returned untouched.
		if(f.exists() == true && f.getParentFile().exists() == true)
		{

		}
		else
		{
    		File parentPath = f.getParentFile();
			parentPath.mkdirs();
			
			if(f.exists() == false)
			{
				try 
				{
					f.createNewFile();
				} 
				catch (IOException e) {
					e.printStackTrace(); 
				}
			}
		}

		return f.getAbsolutePath();
	}
	
	public static String getLocalPath()
	{
		return localPath;
	}
	
	/**
	 * Devuelve una cadena con el camino al directorio adecuado es decir, en el almacenamiento externo
	 * o en la memoria interna del dispositivo.<br>
	 * Compruena si hay tarjeta SD para ver que medio va a utilizar<br>
	 * 
	 * @param context
	 * @param path
	 * @return
	 */	
	public static String getPathExternalInternal(Context context, String path)
	{
		String dir = null;
		if(FilesDownloader.thereIsSD() == SD_OK)
		{
			FilesDownloader.setInternal(false);
			dir = FilesDownloader.getExternalStorageDirectory(path);
		}
		else
		{
			FilesDownloader.setInternal(true);
			dir = FilesDownloader.getInternalStorageDirectory(context, path);
		}
		return dir;
	}	
	
	public static long getTooOldTime()
	{
		return tooOldTime;
	}
	
	/**
	 * Método encargado de instanciar el archivo según sea la ubicación correcta y si tiene el carácter de ruta absoluta o no
	 * @param context Contexto de la aplicación
	 * @param isSD Indica si la ubicación es la tarjeta microSD o una ubicación que no es microSD
	 * @param wantedFile Nombre de archivo que se quiere obtener según la ruta que se le quiera indicar
	 * @return El archivo solicitado
	 */
	private static File instanciatePathFile(Context context, boolean isSD, String wantedFile)
	{
		File pathfile=null;
		
		String dd="";
		if(!wantedFile.startsWith(File.separator))
		{
			dd = File.separator;
		}
		// SD paths are built under the fixed localSDPath. Other paths go under the cache dir,
		// which the platform may clear.
		if(isSD)
		{	
			String fileString = (localSDPath + dd + wantedFile);
			pathfile = new File(fileString);
		}
		else
		{	
			File cacheDir= context.getCacheDir();	
			pathfile = new File(cacheDir.getAbsolutePath() + File.separator + wantedFile);
		}
		return pathfile;
	}
	
	/**
	 * Retorna true si el almacenamiento interno está en uso
	 * @return
	 */
	public static boolean isInternal()
	{
		return internal;
	}
	
	public static boolean isTooOld(File f,Long tooOldTime)
	{
		// Null means the class-wide default. A missing file has lastModified 0, so it always
		// counts as too old.
		long tt = tooOldTime==null?FilesDownloader.tooOldTime:tooOldTime;
		try
		{
			if(System.currentTimeMillis()-f.lastModified() > tt)
			{
				return true;
			}
			else
			{
				return false;
			}			
		}
		catch(Exception ex){}		
		return false;
	}
	
	/**
	 * Borra el archivo
	 * @param file
	 * @return
	 */
	public static boolean removeFile(File file)
	{
		if(file.exists())
		{
			return file.delete();			
		}
		return false;
	}
	
	/**
	 * Borra el archivo
	 * @param path
	 * @return
	 */
	public static boolean removePath(String path)
	{
		File file = new File(path);
		return removeFile(file);
	}
	
	/**
	 * Salva el archivo recuperado
	 * @param file
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	private static File saveFile(File file, InputStream inputStream) throws IOException
	{
		FileOutputStream out = new FileOutputStream(file);


        byte[] buffer = new byte[bufferSize];
        int bytesRead = inputStream.read(buffer);
        
        if(bytesRead<=0)
        {
        	removeFile(file);
        	out.close();
			inputStream.close();
        	throw new IOException("No bites url");
        }
        
        // Copies until read returns -1 at end of stream, then closes both streams.
        while (bytesRead > 0)
        {
            out.write(buffer,0,bytesRead);
            bytesRead = inputStream.read(buffer);
        }
        
        out.close();
		inputStream.close();
        return file;			
	}
	/** 
	 * Fuerza el que no se puede usar tarjeta SD
	 * @param forceNoSD boolean que permite forzar si no se puede usar le sd
	 */	
	public static void setForceNoSD(boolean forceNoSD)
	{
		FilesDownloader.forceNoSD = forceNoSD;		
	}
	
	public static void setInLocalMode(boolean localMode)
	{
		FilesDownloader.localMode= localMode	;
	}	
	
	private static void setInternal(boolean internal)
	{
		FilesDownloader.internal = internal;
	}	
	
	public static void setLocalPath(String localPath)
	{
		FilesDownloader.localPath = localPath;
	}
	
	public static void setTooOldTime(long tooOldTime)
	{
		FilesDownloader.tooOldTime = tooOldTime;
	}
	
	/**
	 * Comprueba si hay conexión de red activa
	 * @param context
	 * @return boolean true si hay conexión
	 */
	public static boolean thereIsConnection(Context context)
	{ 
	     ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo info = conMan.getActiveNetworkInfo();
	     // Roaming and non-roaming connections are treated the same; only isConnected decides.
	     if(info!= null && info.isConnected() == true)
	     {
	    	 if(info.isRoaming() == true)
	    	 {
	    		 return true;
	    	 }
	    	 else
	    	 {
	    		 return true;
	    	 }
	     }
	     return false;    
	}
	
	/**
	 * Comprueba si hay memoria externa (tarjeta SD)
	 * @return int 	SD_OK si la sd está bien montada y podemos escribir <br>
	 * 				SD_NOT_WRITABLE si está montada pero no tenemos permisos de escritura <br>
	 * 				SD_PROBLEM si ocurrió un problema al intentar acceder a la SD.
	 */
	public static int thereIsSD()
	{
		// Defaults to SD_PROBLEM. That value is also returned whenever forceNoSD is set, whatever
		// the real storage state.
		int sd = SD_PROBLEM;
		String state = Environment.getExternalStorageState();
		if(!forceNoSD)
		{
			if (Environment.MEDIA_MOUNTED.equals(state))
			{
				sd = SD_OK;
			}
			else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
			{
				sd = SD_NOT_WRITABLE;			
			}
		}		
		return sd;		
	}
	
	public static String urlToArchiveName(String urlString)
	{
		String[] urlS = urlString.split("/");		
		return urlS[urlS.length-1];
	}
}

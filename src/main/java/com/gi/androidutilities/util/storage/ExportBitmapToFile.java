package com.gi.androidutilities.util.storage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.gi.androidutilities.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Exporta un bitmap a fichero mediante el modo con progressBar<br>
 * <br>
 * Al terminar el proceso activa un callback
 *
 */
public class ExportBitmapToFile extends AsyncTask<Intent, Void, Boolean>
{
	private Context context;
	protected String fullFilePath;
	private ProgressDialog m_progressDialog = null;
	private Bitmap bitmap;
	private String filePath;
	private String fileName;
	private String fileExtension;
	private Bitmap.CompressFormat bitmapCompress;
	
	/**
	 * Constructor
	 * 
	 * @param context (Obligatorio) Contexto de la aplicación.<br>
	 * @param bitmap (Obligatorio) Bitmap a exportar.<br>
	 * @param filePath (Obligatorio) Ruta al fichero que se exportará.<br>
	 * @param fileName (Obligatorio) Nombre del fichero final.<br>
	 * @param fileExtension (Obligatorio) Extensión del fichero final.<br>
	 * @param bitmapCompress (Obligatorio) Formato que se usará para exportar el fichero PNG o JPEG.<br>
	 */
	public ExportBitmapToFile(Context context, Bitmap bitmap, String filePath, String fileName, String fileExtension, Bitmap.CompressFormat bitmapCompress)
	{
		this.context = context;
		this.bitmap = bitmap;
		this.filePath = filePath;
		this.fileName = fileName;
		this.fileExtension = fileExtension;
		this.bitmapCompress = bitmapCompress;
		
		fullFilePath = null;
	}
	
	@Override
	protected Boolean doInBackground(Intent... params)
	{
		Boolean ok = true;
		
		try
		{
			// Crea directorio si no existe
			File folder = new File(filePath);
			if(!folder.exists())
			{
				folder.mkdirs();
			}
						
			// Exporta el fichero
			fullFilePath = filePath + "/" + fileName + "." + fileExtension.toLowerCase();			
			FileOutputStream out = new FileOutputStream(new File(fullFilePath));
			// For PNG the platform ignores the quality hint of 100.
			ok = bitmap.compress(bitmapCompress, 100, out);
			out.flush();
			out.close();			
			
			// Reached only when nothing threw; a compress that returns false still fails the task.
			// The bitmap cannot be drawn afterwards, and on an exception it is left unrecycled.
			bitmap.recycle();		
		}
		catch(Exception ex)
		{
			// After any failure fullFilePath is null, including when the failure happens after the
			// path was built.
			fullFilePath = null;
			ex.printStackTrace();
			ok = false;
		}
		
		return ok;
	}
	
	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		
		if(result)
		{
			onExportSucced();
		}
		else
		{
			onExportFailed();
		}
		
		// onPreExecute always runs first, so the dialog exists here. It is dismissed after the
		// callbacks have run.
		if(m_progressDialog.isShowing())
		{
			m_progressDialog.dismiss();
		}
	}
	
	/**
	 * Método callback que es llamado cuando acaba correctamente la exportación.<br>
	 * Puede ser sobreescrito en cada especialización
	 */
	protected void onExportSucced()
	{
		
	}
	
	/**
	 * Método callback que es llamado cuando no es posible exportar la imagen.<br>
	 * Puede ser sobreescrito en cada especialización
	 */
	protected void onExportFailed()
	{
		
	}
	
	@Override
	protected void onPreExecute()
	{
		m_progressDialog = new ProgressDialog(context);
		m_progressDialog.setTitle(context.getString(R.string.dialog_export_image_to_file_title));
		m_progressDialog.setMessage(context.getString(R.string.dialog_export_image_to_file_mesagge));
		// Not cancelable, so the dialog stays up for the whole export.
		m_progressDialog.setCancelable(false);
		m_progressDialog.show();
	}
}

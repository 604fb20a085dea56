package com.gi.androidutilities.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Esta clase tiene todas las funcionalidades necesarias para trabajar con sonidos y simular un player de sonidos más complejo
 * 
 */
public class Sound {
	
	/**
	 * Players that are playing, keyed by resource id string, Uri string or file name. An entry is
	 * removed when its player completes or is stopped, and each key holds at most one player.
	 */
	public static HashMap<String,MediaPlayer> hashMapMediaPlayers = new HashMap<String,MediaPlayer>();
	private static String tag = "Sound";
	
	/**
	 * Player from the last playAndDieIfAnother call. The next call stops and releases it.
	 */
	private static MediaPlayer mpToDieIfAnother;
	
	public static class OnCompletionListenerMine implements MediaPlayer.OnCompletionListener{

		@Override
		public void onCompletion(MediaPlayer mp) {
			// The player is released and removed when it finishes. A looping player never
			// completes, so it stays until it is stopped.
			removeSoundFromMemory(mp);
		}
	}
	
	/**
	 * Libera todos los sonidos de memoria
	 */
	public static void freeMemory(boolean stop){
		Collection<MediaPlayer> coleccion = hashMapMediaPlayers.values();
		// Values are copied to a list because removeSoundFromMemory removes entries from the map
		// during the loop.
		List<MediaPlayer> soundList = new ArrayList<MediaPlayer>(coleccion);
		for(int i = soundList.size()-1;i>=0;i--){
			MediaPlayer key = soundList.get(i);
			if(stop)
				stop(key);
			removeSoundFromMemory(key);
		}
	}
	
	/**
	 * Att: Este método es síncrono!!!
	 * @param resId
	 * @param loop No se utiliza
	 * @param context
	 * @return El MediaPlayer preparado y reproduciéndose
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public static MediaPlayer play(int resId,boolean loop,Context context) throws IllegalStateException, IOException{
		// A player found in the map is restarted. A newly created one is added to the map and
		// leaves it, released, when it ends.
		String strKey = String.valueOf(resId);
		MediaPlayer mediaPlayer = hashMapMediaPlayers.get(strKey);
		if(mediaPlayer==null){
			mediaPlayer = MediaPlayer.create(context, resId);
			mediaPlayer.setOnCompletionListener(new OnCompletionListenerMine());
			hashMapMediaPlayers.put(strKey, mediaPlayer);
		}
		mediaPlayer.start();
		return mediaPlayer;	
	}
	
	public static MediaPlayer play(Context context,int resourceId,boolean loop) throws IllegalStateException, IOException{
		MediaPlayer mp = MediaPlayer.create(context, resourceId);
		return play(mp, String.valueOf(resourceId), loop);
	}
	
	public static MediaPlayer play(Context context,Uri data,boolean loop) throws IllegalStateException, IOException{
		MediaPlayer mp = MediaPlayer.create(context, data);
		return play(mp, data.toString(), loop);
	}

	/**
	 * 
	 * @param context
	 * @param fileName Nombre del fichero a cargar desde la memoria externa.
	 * @param loop
	 * @return
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public static MediaPlayer play(Context context,String fileName, boolean loop)throws IllegalStateException, IOException{
		return play(context, fileName, loop, false);
	}
	
	/**
	 * 
	 * @param context
	 * @param fileName Nombre del fichero a cargar.
	 * @param loop
	 * @param useCacheFolder Si es true el fichero se toma de la carpeta cache de la aplicación, si no de la memoria externa.
	 * @return
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public static MediaPlayer play(Context context,String fileName, boolean loop,boolean useCacheFolder)throws IllegalStateException, IOException{
		MediaPlayer mp = new MediaPlayer();
		// The full path is the folder prefix from Record.cacheOrExternalPath followed by fileName.
		String rutaCompleta = Record.cacheOrExternalPath(useCacheFolder,context)+fileName;
		try {
			if(useCacheFolder){
				mp.reset();
				FileInputStream fis = new FileInputStream(rutaCompleta);
				mp.setDataSource(fis.getFD());
				fis.close();
			}else{
				mp.setDataSource(rutaCompleta);	
			}
		} catch (Exception e) {
			Log.e(Sound.class.getSimpleName(), "prepare() failed: ");
			e.printStackTrace();
		}
		return play(mp,fileName,loop);	
	}
	
	/**
	 * If the key is taken, its player is stopped and released, then the call repeats with the new
	 * player, which now finds the key free.
	 */
	private synchronized static MediaPlayer play(final MediaPlayer mp,String strKey,boolean loop)throws IllegalStateException, IOException{
		if(hashMapMediaPlayers.get(strKey)==null)
		{
			try {
				// Players from MediaPlayer.create arrive already prepared. The
				// IllegalStateException from preparing them again is caught, so they still start.
				mp.prepare();
				mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					
					@Override
					public void onPrepared(MediaPlayer arg0) {
						
					}
				});
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mp.setOnCompletionListener(new OnCompletionListenerMine());
			mp.setLooping(loop);
			mp.start();
			// The player is registered only after it starts. The completion listener removes it
			// again.
			hashMapMediaPlayers.put(strKey, mp);
		}
		else{
			stop(strKey);
			return play(mp,strKey,loop);
		}	
		return mp;	
	}
	
	public static MediaPlayer playAndDieIfAnother(Context context,int id,boolean loop) throws IllegalStateException, IOException{
		stop(mpToDieIfAnother);		
		mpToDieIfAnother = play(context, id, loop);
		return mpToDieIfAnother;
	}
	
	public static void playDelayed(Context context,int id,boolean loop,long delayMillis,View viewForAttachAChildRunnable){
		Log.d(tag, "delayMillis = "+delayMillis);
		viewForAttachAChildRunnable.postDelayed(new RunnablePlaySound(context, id, loop), delayMillis);
	}
	
	/**
	 * Carga en el MediaPlayer el sonido desde el Asset y lo reproduce.
	 * @param context
	 * @param fileName Nombre del fichero: assets-->nivel-->fichero. Solo se pasan los parentescos. Ejem: "nivel/fichero.mp3"
	 * @param loop
	 */
	public static MediaPlayer playFromAsset(Context context,String fileName,boolean loop){
		MediaPlayer mp = null;
		try {
		MediaPlayer mediaPlayer = new MediaPlayer();
		
		AssetFileDescriptor afd = context.getAssets().openFd(fileName);
		mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
		afd.close();	
		mp = play(mediaPlayer,fileName,loop);
			

		} catch (IOException e) {
			e.printStackTrace();
		}
		return mp;
	}
	
	private static void removeSoundFromMemory(MediaPlayer mp){
		try{
			// Release errors are swallowed so the map entry is still removed.
			mp.release();
		}catch(Exception e){
			e.printStackTrace();
		}
		synchronized (hashMapMediaPlayers) {
			// Removes the entry that maps to this player, whatever its key.
			hashMapMediaPlayers.values().remove(mp);
		}
	}
	
	public static MediaPlayer playOld(int resId,boolean loop,Context context) throws IllegalStateException, IOException{
		MediaPlayer mp = MediaPlayer.create(context, resId);
		return play(mp, String.valueOf(resId), loop);
	}
	
	
	public static MediaPlayer playPrepare(int resId,boolean loop,final Context context) throws IllegalStateException, IOException{
		String strKey = String.valueOf(resId);
		MediaPlayer mediaPlayer = hashMapMediaPlayers.get(strKey);
		if(mediaPlayer==null){
			context.getResources().openRawResourceFd(resId);
			mediaPlayer = MediaPlayer.create(context, resId);	
				try{
					mediaPlayer.prepare();
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { 
					    public void onPrepared(MediaPlayer player) {
					    	
					    }
					});
			} catch ( IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.setOnCompletionListener(new OnCompletionListenerMine());
			hashMapMediaPlayers.put(strKey, mediaPlayer);
		}
		mediaPlayer.start();
		return mediaPlayer;
	}
	
	
	/** Detiene la reproducción de todos los sonidos existentes en memoria.
	 * 
	 */
	public static void stop(){
		Log.d(tag, "Llamamos al stop genérico");
		freeMemory(true);
	}
	
	public static void stop(MediaPlayer key){
		if(key!=null)
			try {
				key.stop();
				removeSoundFromMemory(key);
			} 
			catch (IllegalStateException e) {
				Log.e(Sound.class.getSimpleName(), "Error en el sonido");
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * An unknown key does nothing.
	 */
	public static void stop(String key){
		MediaPlayer mp = hashMapMediaPlayers.get(key);
		if(mp!=null)
			stop(mp);
	}
	
	public static class RunnablePlaySound implements Runnable{
		Context context;
		int id;
		boolean loop;
		
		public RunnablePlaySound(Context context,int id,boolean loop){
			super();
			this.context = context;
			this.id = id;
			this.loop = loop;
		}
		
		@Override
		public void run() {
			try {
				Sound.play(context, id, loop);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

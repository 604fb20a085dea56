package com.gi.androidutilities.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clase que permite gestionar las músicas de fondo; reproducirlas, 
 * detenerlas, reanudarlas o pausarlas, así como definir los canales 
 * en los que se emitirá su sonido.
 * También permite gestionar los efectos de sonido; cargarlos en memoria,
 * reproducirlos, detenerlos, reanudarlos o pausarlos, así como definir los
 * canales en los que se emitirá su sonido.
 *  
 */
public class SimpleAudioEngine {
	/**
	 * Single shared engine, created by sharedEngine() on first use.
	 */
	private static SimpleAudioEngine simpleAudioEngine = null;
	/**
	 * Background players keyed by the resource id as a decimal string (42 becomes "42") or by the
	 * path. This map is also the lock for every method that reads or changes it.
	 */
	private HashMap<String, MediaPlayer> soundsMap = new HashMap<String, MediaPlayer>(); 
	/**
	 * Effect players, keyed the same way. The map is also the lock shared with
	 * OnCompletionListenerSoundFX.
	 */
	private HashMap<String, MediaPlayer> effectsMap = new HashMap<String, MediaPlayer>();
	/** Id de la última canción de fondo reproducida */
	private String lastSndId = null;
	
	/**
	 * Current per-channel volumes, passed as they are to MediaPlayer.setVolume. Setters may store
	 * non-zero values while muted, so play methods check the mute flag instead of trusting these.
	 */
	private Float effectsVolumeRight = 1f;
	private Float effectsVolumeLeft = 1f;
	private Float backgroundVolumeRight = 1f;
	private Float backgroundVolumeLeft = 1f;
	/**
	 * Volumes that unmute() restores. Every setter writes them too, so a volume set while muted
	 * takes effect on unmute.
	 */
	private Float preEffectsVolumeRight = 1f;
	private Float preEffectsVolumeLeft = 1f;
	private Float preBackgroundVolumeRight = 1f;
	private Float preBackgroundVolumeLeft = 1f;
	
	/**
	 * While true, players are started at volume 0 and refresh methods apply nothing.
	 */
	private boolean mute = false;
	
	/**
	 * Completion listener given to every effect player that preloadEffect(Context, String,
	 * boolean, Boolean) or playEffect(Context, int) creates.
	 */
	public class OnCompletionListenerSoundFX implements MediaPlayer.OnCompletionListener{
		
		private String resId;
		/** Si es true, el efecto será borrado de memoria cuando termine de reproducirse 
		 *  y deberá ser cargado de nuevo antes de volver a reproducirse */
		private boolean deleteWhenFinish;
		
		public OnCompletionListenerSoundFX(String resId) {
			this(resId,false);
		}
		/**
		 * @param resId Actúa como clave del MediaPlayer en el HashMap
		 * @param deleteWhenFinish Si es true, el efecto será borrado de memoria cuando termine de reproducirse 
		 *  y deberá ser cargado de nuevo antes de volver a reproducirse
		 */
		public OnCompletionListenerSoundFX(String resId,boolean deleteWhenFinish) {
			this.resId = resId;
			this.deleteWhenFinish = deleteWhenFinish;
		}
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Takes the same lock as the play and stop methods, so the map cannot change between
			// the lookup and the removal.
			synchronized(effectsMap){
				MediaPlayer mediaPlayer = effectsMap.get(resId);
				// A different player under the key means a newer copy was loaded while this one
				// played (see preloadEffect). The finished player is no longer in the map, so it
				// is released here. The player in the map is left alone.
				if(mediaPlayer != null && !mediaPlayer.equals(mp)){
					mp.stop();
					mp.release();
				}
				// The map entry is dropped and the finished player released, so the next
				// playEffect for this key loads the file again.
				if(deleteWhenFinish && mediaPlayer != null){
					effectsMap.remove(resId);
					if(mediaPlayer.equals(mp)){
						mp.release();
					}
				}
			}
		}
	}
	
	/**
	 * Returns a player that is not yet prepared; callers must call prepare() before start(). An
	 * IOException from openFd reaches the caller and nothing is stored.
	 */
	private MediaPlayer preloadMusicFromAssets(Context context,String File_NAME) throws IOException{
		MediaPlayer mediaPlayer = new MediaPlayer();
		
		AssetFileDescriptor afd = context.getAssets().openFd(File_NAME);
		mediaPlayer.setDataSource(afd.getFileDescriptor(),
		  afd.getStartOffset(), afd.getLength());
		// The player keeps its own reference after setDataSource, so the descriptor can be closed
		// at once.
		afd.close();	
		
		return mediaPlayer;
	}
	
	/**
	 * MediaPlayer.create returns a player that is already prepared, or null if the source cannot
	 * be opened.
	 */
	private MediaPlayer preloadMusicFromExternalResource(Context context,String File_NAME){
		
		Uri uri = Uri.parse(File_NAME);
		return MediaPlayer.create(context, uri);
	}
	
	public static SimpleAudioEngine sharedEngine(){
		if(simpleAudioEngine==null){
			simpleAudioEngine = new SimpleAudioEngine();
			
		}
		return simpleAudioEngine;
	}
	
	/**
	 * Returns null when no background track was played since the last stop, or when its entry has
	 * left soundsMap.
	 */
	private MediaPlayer getMediaPlayerBacground(){
		MediaPlayer res;
		
		if(lastSndId == null)
			res = null;
		else{
			synchronized(soundsMap){
				res = soundsMap.get(lastSndId);
				if(res ==null)
				{
					res = null;
				}
			}
		}
		return res;
	}
	
	/**
	 * Metodo encargado de liberar los recursos usados por el objeto SimpleAudioEngine
	 */
	public void end() {
		// Both calls release their players and empty the maps, so a later play loads everything
		// again.
		realesAllBackgroundMusic();
		realesAllEffects();
	}
	
	public Float getBackgroundVolumeLeft() {
		return backgroundVolumeLeft;
	}
	
	public Float getBackgroundVolumeRight() {
		return backgroundVolumeRight;
	}
	
	/**
	 * If the effect is not cached it is loaded and stays in effectsMap, so a later playEffect with
	 * the same path reuses it. The duration is in milliseconds.
	 */
	public long getDuration(Context context, String path,boolean fromAsset) throws IOException{
		long res = 0;
		MediaPlayer effect = effectsMap.get(path);
		if(effect == null){
			effect = preloadEffect(context, path,fromAsset);
			try {
				effect.prepare();
			} catch (IllegalStateException e) {
				// A preloaded effect is already prepared
			}
		}
		if(effect != null){
			res = effect.getDuration();
		}	
		
		return res;
	} 
	
	/**
	 * Obtiene el volumen al que se reproducen los efectos de sonido por el canal izquierdo de los altavoces.
	 * @return El volumen al que se reproducen los efectos de sonido por el canal izquierdo de los altavoces.
	 */
	public Float getEffectsVolumeLeft() {
		return effectsVolumeLeft;
	}
	/**
	 * Obtiene el volumen al que se reproducen los efectos de sonido por el canal derecho de los altavoces.
	 * @return El volumen al que se reproducen los efectos de sonido por el canal derecho de los altavoces.
	 */
	public Float getEffectsVolumeRight() {
		return effectsVolumeRight;
	}
	
	/**
	 * Indica si se está reproduciendo música de fondo
	 * @return Booleano que indica si se está reproduciendo música de fondo
	 */
	public boolean isBackgroundMusicPlaying(){
		MediaPlayer mediaPlayer = getMediaPlayerBacground();
		return mediaPlayer!=null?mediaPlayer.isPlaying():false;
	}
	
	public boolean isMute() {
		return mute;
	}
	
	/**
	 * Hace que la música de fondo no se escuche y para todos los efectos que se estén reproduciendo.
	 */
	public void mute(){
		// Without this guard a second call would save the zeros as the volumes to restore.
		if(!mute){
			preBackgroundVolumeLeft = backgroundVolumeLeft;
			preBackgroundVolumeRight = backgroundVolumeRight;
			preEffectsVolumeLeft = effectsVolumeLeft;
			preEffectsVolumeRight = effectsVolumeRight;
			backgroundVolumeLeft = 0f;
			backgroundVolumeRight = 0f;
			effectsVolumeLeft= 0f;
			effectsVolumeRight = 0f;
			// This must run before mute is set to true, because refreshVolumeBackgroundMusic
			// applies nothing while muted.
			refreshVolumeBackgroundMusic();
			// Effects are released, not silenced, so they must be played again after unmute.
			realesAllEffects();
			mute = true;
		}
	}
	
	/**
	 * Pausa la música de fondo reproduciéndose.
	 */
	public void pauseBackgroundMusic(){
		MediaPlayer mediaPlayer = getMediaPlayerBacground();
		if(mediaPlayer != null){
			mediaPlayer.pause();
		}
	}
	
	/**
	 * Pausa un efecto que se esté reproduciendo.
	 * @param idSnd Es el identificador del efecto que se quiere pausar.  
	 */
	public void pauseEffect(String idSnd){
		synchronized(effectsMap){
			MediaPlayer mediaPlayer = effectsMap.get(idSnd);
			if(mediaPlayer != null){
				mediaPlayer.pause();
			}
		}
	}

	/**
	 * Reproduce un archivo de sonido desde la carpeta de recursos como música de fondo. Se mantendrá 
	 * en memoria hasta que se detenga la música de fondo o se liberen las músicas de fondo.
	 * Usa el resId del sonido como clave del nuevo mediaPlayer.
	 * @param context: contexto desde donde se cargará el sonido.
	 * @param resId: localizador del recurso.
	 * @param isLoop: especifica si se repetirá el recurso hasta que se ejecute un stop o pause.
	 * @return Identificador del sonido en el HashMap
	 */
	public String playBackgroundMusic(Context context, int resId, boolean isLoop){
		// Only one background track plays at a time. The previous one is paused and kept in
		// soundsMap so it can be played again without reloading.
		if(lastSndId != null){
			pauseBackgroundMusic();
		}
		MediaPlayer mediaPlayer;
		synchronized(soundsMap){
			mediaPlayer = soundsMap.get(String.valueOf(resId));
			if(mediaPlayer == null){
				mediaPlayer = MediaPlayer.create(context, resId);
				soundsMap.put(String.valueOf(resId), mediaPlayer);
			}else{
				mediaPlayer.seekTo(0); 
			}
		}
		try {
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Set before start so that pause, resume and stop act on this track.
		lastSndId= String.valueOf(resId);
		mediaPlayer.start();
		
		if(mute){
			mediaPlayer.setVolume(0f, 0f);
		}
		else{
			mediaPlayer.setVolume(backgroundVolumeLeft, backgroundVolumeRight);
		}
		
		if(isLoop){
			mediaPlayer.setLooping(true);
		}
		
		return lastSndId;
	}
	

	/**
	 * Reproduce un archivo de sonido como música de fondo. Se mantendrá en memoria hasta que se detenga
	 * la música de fondo o se liberen las músicas de fondo.
	 * @param context
	 * @param path
	 * @param isLoop
	 * @param fromAsset booleano que indica de donde se cargará el archivo
	 * @return Identificador del sonido en el HashMap 
	 * @throws IOException
	 */
	public String playBackgroundMusic(Context context, String path, boolean isLoop,Boolean fromAsset) throws IOException{
		if(lastSndId != null){
			pauseBackgroundMusic();
		}
		MediaPlayer mediaPlayer;
		synchronized(soundsMap){
			mediaPlayer = soundsMap.get(path);
			// With a null fromAsset nothing is loaded. Only a player already stored under path can
			// play, and if there is none the previous id is returned unchanged.
			if(mediaPlayer == null && fromAsset!=null){
				mediaPlayer = preloadBackgroundMusic(context, path,fromAsset);
			}
		}
		
		if(mediaPlayer != null){
			// Preparation errors are ignored and start() is called anyway.
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}
			
			lastSndId= path;
			mediaPlayer.start();
			
			if(mute){
				mediaPlayer.setVolume(0f, 0f);
			}
			else{
				mediaPlayer.setVolume(backgroundVolumeLeft, backgroundVolumeRight);
			}
			
			if(isLoop){
				mediaPlayer.setLooping(true);
			}
		}
		
		return lastSndId;
	}
	
	
	/**
	 * Reproduce un efecto de sonido que se cargará en memoria desde el resId,
	 * para reproducirlo de nuevo sin descargarlo llamar a este mismo método.
	 * Si se concatenan dos reproducciones consecutivas, finalizará la reproducción de la primera
	 * y comenzará la reproduccion del segundo desde el principio.
	 * @param context: contexto desde donde se cargará el efecto.
	 * @param resId : Identificador del recurso a cargar.
	 * @return Identificador del efecto de sonido
	 */
	public String playEffect(Context context, int resId){
		MediaPlayer mediaPlayer;
		synchronized(effectsMap){
			mediaPlayer = effectsMap.get(String.valueOf(resId));
			if(mediaPlayer != null){
				mediaPlayer.seekTo(0); 
			}
			else{
				mediaPlayer = MediaPlayer.create(context, resId);	
				// This listener does not remove the player when it finishes, so it stays cached.
				mediaPlayer.setOnCompletionListener(new OnCompletionListenerSoundFX(String.valueOf(resId)));
				effectsMap.put(String.valueOf(resId), mediaPlayer);
			}
		}
		try {
			mediaPlayer.prepare();
		} catch ( IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mediaPlayer.start();
		
		if(mute){
			mediaPlayer.setVolume(0f, 0f);
		}
		else{
			mediaPlayer.setVolume(effectsVolumeLeft, effectsVolumeRight);
		}
		
		return String.valueOf(resId);
	}
	
	/**
	 * Metodo que reproduce un efecto de sonido que no se elimina de memoria al terminar de reproducirse,
	 * para reproducirlo de nuevo sin descargarlo llamar a este mismo método.
	 * Si se concatenan dos reproducciones consecutivas, finalizará la reproducción de la primera
	 * y comenzará la reproduccion del segundo desde el principio.
	 * @param context
	 * @param path
	 * @param fromAssets Indica si el archivo debe tomarse de la carpeta assets o del SdCard
	 * @return El identificador del efecto reproducido
	 * @throws IOException
	 */
	public String playEffect(Context context, String path,Boolean fromAssets) throws IOException{
		return playEffect( context,  path, fromAssets,false);
	}
	
	
	/**
	 * Reproduce un efecto de sonido que se cargará en memoria desde el path,
	 * para reproducirlo de nuevo sin descargarlo llamar a este mismo método.
	 * Si se concatenan dos reproducciones consecutivas, finalizará la reproducción de la primera
	 * y comenzará la reproduccion del segundo desde el principio.
	 * @param context: contexto desde donde se cargará el efecto.
	 * @param path : Identificador del recurso a cargar.
	 * @param fromAssets Indica de donde se cargará el sonido, False carga el sonido desde la memoria externa,
	 * True lo carga desde la carpeta assets.
	 * @param deleteWhenFinish indica si el efecto debe eliminarse de memoria
	 * cuando termine de reproducir.
	 * @return El identificador del efecto reproducido
	 * @throws IOException
	 */
	public String playEffect(Context context, String path,Boolean fromAssets,Boolean deleteWhenFinish) throws IOException{
		MediaPlayer mediaPlayer;
		// Read outside the lock. Only the loading below is synchronized.
		mediaPlayer = effectsMap.get(path);
		if(mediaPlayer == null ){
			synchronized(effectsMap){
				try{	
					// A load failure is logged and reported as an IOException.
					mediaPlayer = preloadEffect(context,  path,fromAssets,deleteWhenFinish);
				}
				catch(Exception ex){
					Log.e(SimpleAudioEngine.class.getSimpleName(),"Error al precargar un efecto de sonido: " + (path!= null? path : " Es Nulo "));
					throw new IOException(ex);
				}
			}
			try {
				mediaPlayer.prepare();
			} catch ( IllegalStateException e) {
			} catch (IOException e) {
			}
		}
		else{
			// A cached effect is rewound and restarted, so a second call while it plays cuts the
			// first one off.
			mediaPlayer.seekTo(0);
		}
		
		mediaPlayer.start();
		
		if(mute){
			mediaPlayer.setVolume(0f, 0f);
		}
		else{
			mediaPlayer.setVolume(effectsVolumeLeft, effectsVolumeRight);
		}
		
		// A null path is returned as the string "null".
		return String.valueOf(path);
	}
	
	
	/**
	 * Carga el archivo de sonido desde el context en la memoria del dispositivo,
	 * debe usarse siempre que vaya a mandarse a reproducir un sonido y ser cargado.
	 * Usa el path del sonido como clave del nuevo mediaPlayer.
	 * @param context
	 * @param path
	 * @param fromAssets indica si el archivo debe tomarse desde la carpeta asset o desde la memoria externa.
	 * @return El MediaPlayer cargado en el HashMap de la clase
	 * @throws IOException
	 */
	public MediaPlayer preloadBackgroundMusic(Context context, String path,boolean fromAssets) throws IOException{
		// If path is already loaded, that player is returned unchanged and fromAssets is ignored.
		MediaPlayer res;
		synchronized(soundsMap){
			res = soundsMap.get(path);
			if(res == null){
				if(fromAssets){
					res =   preloadMusicFromAssets(context, path);
				}
				else{
					res  = preloadMusicFromExternalResource(context,path);
				}
				// Not reached if loading threw, so a failed asset leaves no entry.
				soundsMap.put(path, res);
			}
		}
		return res;
	}
	
	/**
	 * Carga el archivo de sonido desde el context en la memoria del dispositivo,
	 * debe usarse siempre que vaya a mandarse a reproducir un sonido y ser cargado.
	 * Usa el resId del sonido como clave del nuevo mediaPlayer.
	 * @param context
	 * @param resId: localizador del recursos desde la carpeta de resources.
	 */
	public void preloadBackgroundMusic(Context context, int resId){
		// Only loads when the id is not already stored, so repeated calls keep the first player.
		synchronized(soundsMap){
			MediaPlayer res = soundsMap.get(String.valueOf(resId));
			if(res == null){
				MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
				soundsMap.put(String.valueOf(resId), mediaPlayer);
			}
		}
	}
	
	/**
	 * Carga el archivo de sonido de efecto dado por el resId de la carpeta de resources.
	 * @param context
	 * @param resId: identificador del recurso a cargar
	 * @return El mediaplayer del efecto precargado
	 */
	public MediaPlayer preloadEffect(Context context, int resId){
		MediaPlayer res;
		synchronized(effectsMap){
			res = effectsMap.get(String.valueOf(resId));
			if(res == null){
				res = MediaPlayer.create(context, resId);
				effectsMap.put(String.valueOf(resId), res);
			}
		}
		return res;
	}

	/**
	 * Carga el archivo de sonido con el path dado, esta carga es conveniente
	 * que se haga solo cuando va a reproducirse un efecto.
	 * @param context
	 * @param path
	 * @param fromAssets indica si el archivo debe tomarse desde la carpeta asset o desde la memoria externa.
	 * @return El mediaplayer del efecto precargado
	 * @throws IOException
	 */
	public MediaPlayer preloadEffect(Context context, String path,boolean fromAssets) throws IOException{
		return preloadEffect(context,  path,fromAssets,false);
	}
	
	
	/**
	 * Carga el archivo de sonido desde el context en la memoria del dispositivo,
	 * debe usarse siempre que vaya a mandarse a reproducir un sonido y ser cargado.
	 * @param context
	 * @param path
	 * @param fromAssets indica si el archivo debe tomarse desde la carpeta asset o desde la memoria externa.
	 * @param deleteWhenFinish indica si el efecto debe eliminarse de memoria
	 * cuando termine de reproducir.
	 * @return El mediaplayer del efecto precargado
	 * @throws IOException
	 */
	public MediaPlayer preloadEffect(Context context, String path,boolean fromAssets,Boolean deleteWhenFinish) throws IOException{
		// If the cached player is still playing, a second player replaces it in the map. The first
		// one is then released by its own completion listener, because it no longer matches the
		// map entry.
		MediaPlayer res;
		synchronized(effectsMap){
			res = effectsMap.get(path);
			if(res== null || res.isPlaying()){
				// Asset players are prepared here, as create prepares the others, so every cached
				// effect can be rewound, started or stopped.
				if(fromAssets){
					res = preloadMusicFromAssets(context, path);
					res.prepare();
				}
				else{
					res = preloadMusicFromExternalResource(context, path);
					if(res == null){
						throw new FileNotFoundException(path);
					}
				}
				// Every new player carries the deleteWhenFinish setting of the call that created
				// it.
				res.setOnCompletionListener(new OnCompletionListenerSoundFX(path,deleteWhenFinish));
				effectsMap.put(path, res);
			}
		}
		return res;
	}
	
	/**
	 * Elimina todas las músicas de fondo cargadas.
	 */
	public void realesAllBackgroundMusic(){
		// The null check covers entries stored from a MediaPlayer.create that returned null.
		for(MediaPlayer mediaPlayer : soundsMap.values()){
			if(mediaPlayer != null){
				mediaPlayer.release(); 
			}
		}
		soundsMap.clear();
	}
	/**
	 * Elimina todos los efectos cargados.
	 */
	public void realesAllEffects(){
		// stopAllEffects already stops, releases and removes every entry, so the loop below
		// normally finds the map empty.
		stopAllEffects();
		for(MediaPlayer mediaPlayer : effectsMap.values()){
			mediaPlayer.release();
		}
		effectsMap.clear();
	}
	/**
	 * Aplica el volumen actual a todas las canciones de background.
	 */
	public void refreshVolumeBackgroundMusic(){
		// Nothing is applied while muted. unmute() calls this again to apply the restored volumes.
		if(!mute){
			synchronized(soundsMap){
				for(MediaPlayer mediaPlayer : soundsMap.values()){
					if(mediaPlayer != null){
						mediaPlayer.setVolume(backgroundVolumeLeft, backgroundVolumeRight); 
					}
				}
			}
		}
	}
	/**
	 * Aplica el volumen actual a todos los efectos de sonido.
	 */
	public void refreshVolumeEffects(){
		if(!mute){
			synchronized(effectsMap){
				for(MediaPlayer mediaPlayer : effectsMap.values()){
					mediaPlayer.setVolume(effectsVolumeLeft, effectsVolumeRight);
				}
			}
		}
	}
	/**
	 * Retoma la reproducción de la música de fondo que se estaba reproduciendo.
	 */
	public void resumeBackgroundMusic(){
		// After stopBackgroundMusic, lastSndId is null and this does nothing.
		MediaPlayer mediaPlayer = getMediaPlayerBacground();
		if(mediaPlayer != null){
			mediaPlayer.start(); 
		}
	}
	/**
	 * Retoma la reproducción de un efecto pausado.
	 * @param idSnd El identificador del efecto a resumir por defecto es el resId de este.
	 */
	public void resumeEffect(String idSnd){
		synchronized(effectsMap){
			MediaPlayer mediaPlayer = effectsMap.get(idSnd);
			if(mediaPlayer != null){
				mediaPlayer.start();
			}
		}
	}
	
	/**
	 * Reinicia la reproducción de una canción de fondo desde el context desde los recursos
	 * @param context
	 * @param resId: Identificador del recurso a cargar desde la carpeta resource.
	 * @param isLoop: booleano que define si la cancion se reproducira de manera continua.
	 */
	public void rewindBackgroundMusic(Context context,int resId,Boolean isLoop){
		// The current track is released and removed first, so playback starts from the beginning
		// with a new player.
		stopBackgroundMusic();
		playBackgroundMusic(context, resId, isLoop);
	}
	
	/**
	 * Reinicia la reproducción de una canción de fondo desde el path indicado
	 * @param context
	 * @param path
	 * @param isLoop: booleano que define si la cancion se reproducira de manera continua.
	 * @param fromAssets indica si el archivo debe tomarse desde la carpeta asset o
	 * desde la memoria externa.
	 */
	public void rewindBackgroundMusic(Context context,String path,boolean isLoop,Boolean fromAssets) throws IOException{
		stopBackgroundMusic();
		playBackgroundMusic(context, path, isLoop, fromAssets );
	}
	

	/**
	 * Establece el volumen de la música de fondo por los altavoces del canal izquierdo.
	 * @param backgroundVolumeLeft Es el valor del volumen para el canal izquierdo de los altavoces.
	 */
	public void setBackgroundVolumeLeft(Float backgroundVolumeLeft) {
		// The value is stored even while muted but is only applied after unmute, because the
		// refresh skips muted state.
		this.backgroundVolumeLeft = backgroundVolumeLeft;
		preBackgroundVolumeLeft = backgroundVolumeLeft;
		refreshVolumeBackgroundMusic();
	}
	
	
	/**
	 * Establece el volumen de la música de fondo por los altavoces del canal derecho.
	 * @param backgroundVolumeRight Es el valor del volumen para el canal derecho de los altavoces.
	 */
	public void setBackgroundVolumeRight(Float backgroundVolumeRight) {
		this.backgroundVolumeRight = backgroundVolumeRight;
		preBackgroundVolumeRight = backgroundVolumeRight;
		refreshVolumeBackgroundMusic();
	}
	
	/**
	 * Establece el volumen de los efectos de sonido por los altavoces de ambos canales.
	 * @param right Es el valor del volumen para el canal derecho de los altavoces.
	 * @param left Es el valor del volumen para el canal izquierdo
	 */
	public void setEffectsVolume(Float right,Float left) {
		// Arguments arrive right first, then left.
		effectsVolumeLeft = left;
		effectsVolumeRight = right;
		preEffectsVolumeLeft = effectsVolumeLeft;
		preEffectsVolumeRight = effectsVolumeRight;
		refreshVolumeEffects();
	}
	
	/**
	 * Establece el volumen de los efectos de sonido por los altavoces del canal izquierdo.
	 * @param effectsVolumeLeft Es el valor del volumen para el canal izquierdo de los altavoces.
	 */
	public void setEffectsVolumeLeft(Float effectsVolumeLeft) {
		this.effectsVolumeLeft = effectsVolumeLeft;
		preEffectsVolumeLeft = effectsVolumeLeft;
		refreshVolumeEffects();
	}
	
	/**
	 * Establece el volumen de los efectos de sonido por los altavoces del canal derecho.
	 * @param effectsVolumeRight Es el valor del volumen para el canal derecho de los altavoces.
	 */
	public void setEffectsVolumeRight(Float effectsVolumeRight) {
		this.effectsVolumeRight = effectsVolumeRight;
		preEffectsVolumeRight = effectsVolumeRight;
		refreshVolumeEffects();
	}
	
	/**
	 * Establece el volumen de la música de fondo por los altavoces de los diferentes canales.
	 * @param right Es el valor del volumen para el canal derecho de los altavoces.
	 * @param left Es el valor del volumen para el canal izquierdo de los altavoces.
	 */
	public void setbackgroundMusicVolume(Float right,Float left){
		this.backgroundVolumeLeft = left;
		this.backgroundVolumeRight = right;
		preBackgroundVolumeLeft = backgroundVolumeLeft;
		preBackgroundVolumeRight = backgroundVolumeRight;
		refreshVolumeBackgroundMusic();
	}
	
	/**
	 * Detener todos los efectos de sonido que se estén reproduciendo.
	 */
	public void stopAllEffects(){
		synchronized(effectsMap){
			// The keys are copied because stopEffect removes entries during the loop. Locking
			// effectsMap again inside stopEffect is allowed because Java monitors are reentrant.
			ArrayList<String> idArray = new ArrayList<String>(effectsMap.keySet());
			for(String idEffect :  idArray){
				stopEffect(idEffect);
			}
		}	
	}

	/**
	 *  Para la reproducción de la música de fondo, la elimina de memoria y libera sus recursos.
	 */
	public void stopBackgroundMusic(){
		MediaPlayer mediaPlayer = getMediaPlayerBacground();
		if(mediaPlayer != null){
			mediaPlayer.stop();
			// The stopped track is removed and released, and lastSndId is cleared, so later pause
			// and resume calls do nothing.
			if(lastSndId != null){
				soundsMap.remove(lastSndId);
				mediaPlayer.release();
			}
		}
		lastSndId= null;
	}
	/**
	 * Se detiene un efecto que se esté reproduciendo y libera sus recursos.
	 * @param idEffect: Es identificador del efecto a detener y liberar recursos.
	 */
	public void stopEffect(String idEffect){
		synchronized(effectsMap){
			MediaPlayer mediaPlayer = effectsMap.get(idEffect);
			if(mediaPlayer != null){
				// A released player cannot be used again, so it leaves the map before it is
				// released.
				mediaPlayer.stop();
				effectsMap.remove(idEffect);
				mediaPlayer.release();
			}
		}
	}
	/**
	 * Volumes are restored only if muted. The refresh and the release of effects still run on
	 * every call.
	 */
	public void unmute(){
		if(mute){
			backgroundVolumeLeft = preBackgroundVolumeLeft;
			backgroundVolumeRight = preBackgroundVolumeRight;
			effectsVolumeLeft = preEffectsVolumeLeft;
			effectsVolumeRight = preEffectsVolumeRight;
		}
		mute = false;
		refreshVolumeBackgroundMusic();
		realesAllEffects();
	}
}

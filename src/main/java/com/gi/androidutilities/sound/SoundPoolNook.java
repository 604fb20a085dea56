/*
 * SoundPoolNook keeps one shared SoundPool and sends each sound by the duration SimpleAudioEngine
 * reports for it: short sounds go to the pool, longer ones to SimpleAudioEngine's effect player. A
 * pool sample is loaded the first time its path is played, and musicIds keeps its sample id by
 * path. On API 8 and up, the load-complete listener plays the sample and stores its stream in
 * streamIds. Pause, resume and stop go from path to sample to stream through these maps.
 * stopAllSounds releases the pool and clears the singleton, so the next getInstance builds a new
 * pool.
 */
package com.gi.androidutilities.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

public class SoundPoolNook {
	
	static final String DEVICE_NAME_NOOK_TABLET = "blaze";
	
	static final String DEVICE_NAME_NOOK_COLOR = "zoom2";
	
	static final int GINGERBREAD = 10;
	private static final long MAXDURATION_FOR_SOUNDPOOL = 10000;// 10 segundos
	
	private static SoundPoolNook soundPoolNook;
	SoundPool soundPool;
	HashMap<String, Integer> musicIds = new HashMap<String, Integer>();
	/** The stream that play() gave each loaded sample, for pause, resume and stop */
	HashMap<Integer, Integer> streamIds = new HashMap<Integer, Integer>();
	private static final int MIN_SDK_VERSION = 8;
	
	private SoundPoolNook() {
		// Up to 15 streams can play at once on the music stream.
		soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
		// The listener is set only on API 8 and up; below that, playAntiguo retries play instead.
		if (Build.VERSION.SDK_INT >= MIN_SDK_VERSION) {
			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListenerEnd());
		}
	}
	
	/**
	 * Creates the instance on first use, and again after stopAllSounds has set it to null.
	 */
	public static SoundPoolNook getInstance() {
		if (soundPoolNook == null) {
			soundPoolNook = new SoundPoolNook();
		}
		return soundPoolNook;
	}
	
	/**
	 * Reproduce un sonido mientras pueda. Método antiguo de reproducir.
	 * 
	 * @param soundID
	 */
	private void playAntiguo(int soundID) {
		// Only below API 8, where no listener plays the sample: play returns 0 while the sample is
		// not ready, so it is retried up to 10 times, 250 ms apart, for about 2.5 seconds at most.
		if (Build.VERSION.SDK_INT < MIN_SDK_VERSION) {
			// mientras haya error en el play y no haya pasado el timeout se le
			// vuelve a decir que se reproduzca.
			int timeout = 10;
			while (timeout > 0 && soundPool.play(soundID, 1, 1, 10, 0, 1) == 0) {
				timeout--;
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void playShortSoundPool(Context context, String musicPath, boolean fromAssets)
			throws IOException {
		// si ya se ha inicializado se reproduce directamente
		Integer musicId = musicIds.get(musicPath);
		// The first play of a path only loads the sample; playback comes from the listener or
		// playAntiguo. Later plays start at once and replace the stored stream id, so pause and
		// stop act on the latest stream.
		if (musicId == null) {
			// se inicializa y se indica dentro la reproduccion.
			musicId = initDescriptor(context, musicPath, fromAssets);
			playAntiguo(musicId);
		} else {
			streamIds.put(musicId, soundPool.play(musicId, 1, 1, 10, 0, 1));
		}
		
	}
	
	public boolean hasBeenInit(String musicPath) {
		return musicIds.get(musicPath) != null;
	}
	
	public Integer initDescriptor(Context context, String musicPath, boolean fromAssets)
			throws IOException {
		Integer musicId;
		// se inicializa y se indica dentro la reproduccion.
		if (fromAssets) {
			AssetManager manager = context.getAssets();
			AssetFileDescriptor descriptor = manager.openFd(musicPath);
			musicId = soundPool.load(descriptor, 1);
		} else {
			musicId = soundPool.load(musicPath, 1);
		}
		// Loading the same path again creates another sample and replaces the earlier mapping.
		musicIds.put(musicPath, musicId);
		return musicId;
	}
	
	public boolean isNook22() {
		return android.os.Build.DEVICE.equals(DEVICE_NAME_NOOK_COLOR)
				|| android.os.Build.DEVICE.equals(DEVICE_NAME_NOOK_TABLET);
	}
	
	public void pauseAllSound() {
		for (String musicPath : musicIds.keySet()) {
			pauseSound(musicPath);
		}
	}
	
	public void pauseSound(String musicPath) {
		// A path never played through the pool gives null here, so only the engine call below
		// takes effect.
		Integer musicId = streamIds.get(musicIds.get(musicPath));
		if (musicId != null)
			soundPool.pause(musicId);
		SimpleAudioEngine.sharedEngine().pauseEffect(musicPath);
	}
	
	public void playSoundPool(Context context, String musicPath, boolean fromAssets)
			throws IOException {
		
		// The limit is inclusive: a duration of 10000 goes to the pool, 10001 to the engine.
		boolean shortSound = SimpleAudioEngine.sharedEngine().getDuration(context, musicPath,
				fromAssets) <= MAXDURATION_FOR_SOUNDPOOL;
		
		if (shortSound) {
			playShortSoundPool(context, musicPath, fromAssets);
		} else {
			SimpleAudioEngine.sharedEngine().playEffect(context, musicPath, fromAssets);
		}
		
	}
	
	public void resumeAllSound() {
		for (String musicPath : musicIds.keySet()) {
			resumeSound(musicPath);
		}
	}
	
	public void resumeSound(String musicPath) {
		Integer musicId = streamIds.get(musicIds.get(musicPath));
		if (musicId != null)
			soundPool.resume(musicId);
		SimpleAudioEngine.sharedEngine().resumeEffect(musicPath);
	}
	
	public void stopAllSounds() {
		for (String musicPath : musicIds.keySet()) {
			stopSound(musicPath);
		}
		// The streams are stopped first, while the map still holds their paths; after release the
		// pool cannot be used.
		musicIds.clear();
		soundPool.release();
		soundPoolNook = null;
		SimpleAudioEngine.sharedEngine().stopAllEffects();
	}
	
	public void stopSound(String musicPath) {
		Integer musicId = streamIds.get(musicIds.get(musicPath));
		if (musicId != null)
			soundPool.stop(musicId);
		SimpleAudioEngine.sharedEngine().stopEffect(musicPath);
	}
	
	public class OnLoadCompleteListenerEnd implements SoundPool.OnLoadCompleteListener {
		
		String actualPath;
		
		@Override
		public void onLoadComplete(SoundPool pool, int sampleId, int status) {
			
			try {
				
				// Status 0 means the load succeeded; the sample plays at full volume on both
				// channels, priority 10, with no loop and rate 1.
				if (status == 0) {
					// se reproduce el sonido una vez cargado.
					streamIds.put(sampleId, pool.play(sampleId, 1, 1, 10, 0, 1));
					
				} else {
					Log.e(SoundPoolNook.class.getName(), "ERROR SOUND POOL");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
}

/*
 * Records from the microphone into a 3GPP file with AMR narrowband audio, under the app cache
 * directory or external storage. startRecording builds the path, creates its parent directories
 * and returns a started MediaRecorder. The caller hands that recorder to stopRecording, which
 * stops and releases it.
 */
package com.gi.androidutilities.sound;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class Record {

	/**
	 * True picks the app cache directory and false the external storage root.
	 */
	public static String cacheOrExternalPath(boolean cache,Context context){
		return cache?context.getCacheDir().getAbsolutePath():Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	private static void createPathFile(String FilePath){
		File backupPathFile = new File(FilePath);
		// Only the parent directories are created; a failed mkdirs is not reported.
		File backupPath = backupPathFile.getParentFile();
		if (!backupPath.exists()) {
			if (!backupPath.mkdirs()) {
				//El path no pudo ser creado
			}
		}
	}

	public static MediaRecorder startRecording(Context colocContext,String nameFile){
		return startRecording(colocContext, nameFile,false);
	}
	
	public static MediaRecorder startRecording(Context colocContext,String nameFile,boolean cache){
		MediaRecorder recorder = new MediaRecorder();
		
		// MediaRecorder needs the source, then the format, then the output file and encoder,
		// before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		
		String path = cacheOrExternalPath(cache,colocContext);
		// nameFile is appended with no separator, so "/rec/a.3gp" with cache true gives the cache
		// directory path plus "/rec/a.3gp".
		path+=nameFile;
		createPathFile(path);
		recorder.setOutputFile(path);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		
		// A failed prepare releases the recorder and returns null. A failed start is only logged.
		try {
			recorder.prepare();
		} catch (IOException e) {
			Log.e(Record.class.getSimpleName(), "prepare() failed");
			recorder.release();
			return null;
		}
		
		try {
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recorder;
	}
	
	/**
	 * release runs even if stop fails.
	 */
	public static void stopRecording(MediaRecorder recorder){
		try {
			recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			recorder.release();
		}
	}
}

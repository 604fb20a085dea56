/*
 * Exercises the sound helpers under Robolectric: recording into the cache directory, one-shot
 * players kept in a shared map keyed by path or resource id, background music and effects through
 * SimpleAudioEngine, and short sounds through the pool singleton. Robolectric's media shadows only
 * prepare sources they have media info for, so setUp registers the two fake resource ids and some
 * tests register extra paths before playing them. Each end of playback is driven by calling the
 * shadow's completion listener, so a test can check what the code does when a clip ends.
 */
package com.gi.androidutilities.sound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	/**
	 * Fake raw resource ids; no real resource exists, only the android.resource URI built from
	 * each one has to match the registered media info.
	 */
	private static final int MUSIC = 42;
	private static final int EFFECT = 43;
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		for (int id : new int[] {MUSIC, EFFECT}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	@Test
	public void aRecordingGoesToItsFileUntilStopped() {
		// The assertions expect the relative path joined onto the cache directory, the microphone
		// as source, and the missing rec folder created.
		MediaRecorder recorder = Record.startRecording(app, "/rec/a.3gp", true);
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(app.getCacheDir() + "/rec/a.3gp", shadow.getOutputPath());
		assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
		assertTrue(new File(app.getCacheDir(), "rec").isDirectory());
		// After stopping, the recorder is expected to be released, so it cannot be started again.
		Record.stopRecording(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
	}

	@Test
	public void aClipPlaysOnceAndLeavesWhenItEnds() throws Exception {
		// The player is expected to resolve the relative path against this base, so the media info
		// must be registered under the full path or preparing would fail.
		String path = Record.cacheOrExternalPath(false, app) + "/a.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer player = Sound.play(app, "/a.mp3", false);
		assertTrue(player.isPlaying());
		// The map key is the path exactly as passed to play.
		assertSame(player, Sound.hashMapMediaPlayers.get("/a.mp3"));
		// Simulates the clip reaching its end; the entry for it is then expected to be gone from
		// the map.
		shadowOf(player).invokeCompletionListener();
		assertNull(Sound.hashMapMediaPlayers.get("/a.mp3"));

		// Players started from a resource id are keyed by the id's decimal text, so 43 is stored
		// under "43".
		MediaPlayer effect = Sound.play(EFFECT, false, app);
		assertSame(effect, Sound.hashMapMediaPlayers.get("43"));
		shadowOf(effect).invokeCompletionListener();
		assertTrue(Sound.hashMapMediaPlayers.isEmpty());

		// stop() is expected to clear every entry, including this looping player that never
		// completes by itself.
		Sound.play(app, MUSIC, true);
		Sound.stop();
		assertTrue(Sound.hashMapMediaPlayers.isEmpty());
	}

	@Test
	public void backgroundMusicIsPausedResumedAndReused() {
		SimpleAudioEngine engine = new SimpleAudioEngine();
		engine.preloadBackgroundMusic(app, MUSIC);
		// The returned key is the id as text; preloading first means this play should use the
		// preloaded player.
		assertEquals("42", engine.playBackgroundMusic(app, MUSIC, false));
		assertTrue(engine.isBackgroundMusicPlaying());
		engine.pauseBackgroundMusic();
		assertFalse(engine.isBackgroundMusicPlaying());
		engine.resumeBackgroundMusic();
		assertTrue(engine.isBackgroundMusicPlaying());
		MediaPlayer[] created = new MediaPlayer[1];
		// Installed only now, so just players created after this point are captured; null
		// afterwards proves the music player was reused.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
		engine.playBackgroundMusic(app, MUSIC, false);
		assertNull(created[0]);
		engine.stopBackgroundMusic();
		assertFalse(engine.isBackgroundMusicPlaying());
	}

	@Test
	public void aSecondEffectRestartsTheFirst() {
		SimpleAudioEngine engine = new SimpleAudioEngine();
		engine.playEffect(app, EFFECT);
		MediaPlayer[] created = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
		// A second play of the same id must restart the existing player, which the create listener
		// confirms by never firing.
		engine.playEffect(app, EFFECT);
		assertNull(created[0]);
	}

	@Test
	public void effectsByPathFailWhenMissingAndAreReleasedWhenDone() throws Exception {
		SimpleAudioEngine engine = new SimpleAudioEngine();
		// No media info exists for this path yet, so preparing fails and the IOException is
		// expected to reach the caller.
		assertThrows(IOException.class, () -> engine.playEffect(app, "/sdcard/none.ogg", false));

		// From here on every source has media info, so any path can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer[] created = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
		// With the final flag set, completion is expected to leave the player in END, the released
		// state.
		engine.playEffect(app, "/sdcard/once.ogg", false, true);
		shadowOf(created[0]).invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(created[0]).getState());
	}

	@Test
	public void shortSoundsPlayInThePoolAndStopThroughTheirStream() throws Exception {
		String path = "/sdcard/short.ogg";
		// Registered under the Uri form of the path, a different DataSource key from the plain
		// string form used for the clip above.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(2000, 0));
		SoundPoolNook nook = SoundPoolNook.getInstance();
		nook.playSoundPool(app, path, false);
		// The test fires the load-complete callback itself; only after it does the pool show the
		// path as played.
		shadowOf(nook.soundPool).notifyPathLoaded(path, true);
		assertTrue(shadowOf(nook.soundPool).wasPathPlayed(path));
		assertTrue(nook.hasBeenInit(path));
		// musicIds maps the path to the pool's sound id and streamIds maps that to the stream id
		// from play; SoundPool returns 0 when play fails, so a positive value means it started.
		int stream = nook.streamIds.get(nook.musicIds.get(path));
		assertTrue(stream > 0);
		// Stops every sound through the stream ids kept in the singleton.
		nook.stopAllSounds();
	}
}

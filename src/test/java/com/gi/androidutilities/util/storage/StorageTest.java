/*
 * Tests image loading, downloads into the cache directory, the file downloader and bitmap export,
 * with a LocalServer answering HTTP requests so nothing leaves the machine. Each test gets a
 * started activity and a fresh server; tearDown closes the server and turns the downloader's local
 * mode off, since that setting is static and would otherwise carry into later tests. Native
 * graphics mode is on so PNGs are really encoded and decoded and the resulting bitmap sizes can be
 * checked.
 */
package com.gi.androidutilities.util.storage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.gi.testutil.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageTest {

	private Activity activity;
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = new LocalServer();
	}

	@After
	public void tearDown() {
		server.close();
		FilesDownloader.setInLocalMode(false);
	}

	/**
	 * Encodes a blank ARGB bitmap of the given size as PNG bytes to serve or write.
	 */
	private static byte[] png(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Writes the bytes to a file of this name in the cache directory and returns that file.
	 */
	private File file(String name, byte[] content) throws IOException {
		File file = new File(activity.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		return file;
	}

	@Test
	public void bitmapsAreShrunkToTheirBoxFromAFileOrAStream() throws Exception {
		File wide = file("wide.png", png(200, 100));
		// A 200x100 image shrunk into a 100x100 box must keep its 2:1 ratio, giving 100x50;
		// loading from a stream must give the same size.
		Bitmap fromFile = FilesManagement.LoadAndShrinkBitmap(activity, wide.getAbsolutePath(), 100, 100);
		assertEquals(100, fromFile.getWidth());
		assertEquals(50, fromFile.getHeight());
		Bitmap fromStream = FilesManagement.LoadAndShrinkBitmapFromInputStream(activity.getResources(), new FileInputStream(wide), 100, 100);
		assertEquals(100, fromStream.getWidth());
		assertEquals(50, fromStream.getHeight());
	}

	@Test
	public void aResourceIsFittedWithCenteringBands() {
		int resource = android.R.drawable.star_big_on;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(activity.getResources(), resource, bounds);
		// The box is as wide as the image and twice as tall, so fitting keeps the full width and
		// leaves vertical space for centring bands.
		int boxWidth = bounds.outWidth, boxHeight = bounds.outHeight * 2;
		AspectRatioBitmap fitted = FilesManagement.LoadShrinkAndAspectRatioBitmapFromResource(activity.getResources(), resource, boxWidth, boxHeight);
		assertEquals(boxWidth, fitted.bitmap.getWidth());
		assertEquals(0, fitted.x);
		// y is half the leftover height, so the bands above and below are equal; x is 0 because
		// the width fills the box.
		assertEquals((boxHeight - fitted.bitmap.getHeight()) / 2, fitted.y);
		assertTrue(fitted.y > 0);
	}

	@Test
	public void filesAreDownloadedIntoTheCacheAndReadBack() {
		server.serve("/a.png", 200, png(4, 4));
		// Saved as cacheDir/img/a.png; reading back the same folder and name must return an equal
		// File.
		File file = FilesManagement.downloadFileInCacheDir(activity, server.url("/a.png"), "/img", "a.png");
		assertEquals(png(4, 4).length, file.length());
		assertEquals(file, FilesManagement.readFileFromCacheDir(activity, "/img", "a.png"));
		// A path the server was never told to serve is expected to give null, as is reading a file
		// that was never written.
		assertNull(FilesManagement.downloadFileInCacheDir(activity, server.url("/missing"), "/img", "b.png"));
		assertNull(FilesManagement.readFileFromCacheDir(activity, "/x", "y"));
		// An empty body with status 200 also counts as failure, and no empty file may be left
		// behind.
		server.serve("/empty", 200, "");
		assertNull(FilesManagement.downloadFileInCacheDir(activity, server.url("/empty"), "/img", "e.png"));
		assertFalse(new File(activity.getCacheDir(), "img/e.png").exists());
	}

	@Test
	public void theDownloaderKeepsAFreshCopy() throws Exception {
		server.serve("/big.bin", 200, new byte[500]);
		File first = FilesDownloader.downloadFile(activity, server.url("/big.bin"));
		// The second call must return the same local copy without asking the server again, which
		// the single recorded hit confirms.
		File second = FilesDownloader.downloadFile(activity, server.url("/big.bin"));
		assertEquals(first, second);
		assertEquals(500, second.length());
		assertEquals(1, server.hits.size());

		FilesDownloader.setInLocalMode(true);
		try {
			// In local mode an empty input stream is expected to be refused with an IOException.
			FilesDownloader.downloadFile(activity, new ByteArrayInputStream(new byte[0]), "sub/e.bin", null);
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void theDownloaderNeedsAConnectionForWhatItHasNot() {
		// With no active network, a URL that has no local copy must fail before any request is
		// sent.
		shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		try {
			FilesDownloader.downloadFile(activity, server.url("/other.bin"));
			fail();
		} catch (IOException expected) {
			assertEquals(0, server.hits.size());
		}
	}

	@Test
	public void aBitmapIsExportedBehindAProgressDialog() {
		// Runs the task's background work on the calling thread so the export finishes inside
		// execute.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		boolean[] succeeded = new boolean[1];
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		String dir = activity.getCacheDir() + "/exp";
		new ExportBitmapToFile(activity, bitmap, dir, "img", "PNG", Bitmap.CompressFormat.PNG) {
			@Override
			protected void onExportSucced() {
				succeeded[0] = true;
			}
		}.execute();
		// Idles the main looper so the completion callback runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(succeeded[0]);
		assertTrue(new File(dir, "img.png").length() > 0);
		// The export is expected to recycle the bitmap it was given, so a caller must not use it
		// afterwards.
		assertTrue(bitmap.isRecycled());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The progress dialog is expected to have been shown with this title and dismissed once
		// the export ended.
		assertEquals("Saving image", shadowOf(dialog).getTitle());
		assertFalse(dialog.isShowing());
	}
}

/*
 * Tests for the manager package: DrawableManager fetching, centring, resource lookup and sharing
 * of images; RegExpManager reading mailto links, email addresses and cookies; BitmapManager
 * mirroring front-camera photos; ActivityUtilManager reading the top task; and
 * PostProgressAsyncTask, which shows no bar before or after its work here. Native graphics mode
 * makes bitmaps really encode and decode. Activity starts and the running task list are checked
 * through Robolectric shadows.
 */
package com.gi.androidutilities.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gi.androidutilities.R;
import com.gi.androidutilities.manager.dto.EmailInfo;
import com.gi.testutil.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void drawablesAreFetchedPlacedAndSharedWithTheirTexts() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++) {
			// Each diagonal pixel gets its own colour; for x up to 39, x*6 stays within 0..234 and
			// 255-x*6 within 21..255.
			bitmap.setPixel(x, x, Color.rgb(x * 6, 255 - x * 6, x));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		try (LocalServer server = new LocalServer()) {
			// Served without a content type; the decoded drawable is still 40 pixels wide.
			server.serve("/d.png", 200, png.toByteArray());
			Drawable drawable = new DrawableManager(activity).fetchDrawable(server.url("/d.png"));
			assertEquals(40, drawable.getIntrinsicWidth());
		}
		// Centring 40 by 20 in 100 by 50 gives (100-40)/2 = 30 and (50-20)/2 = 15.
		assertArrayEquals(new int[] {30, 15}, DrawableManager.centerXY(100, 50, 40, 20));
		// An unknown resource name gives null.
		assertNull(DrawableManager.getDrawableFromResourcesByName(activity, "nope"));

		// Saves under a subdirectory of the cache dir, then starts a plain chooser, not one for
		// result, carrying subject and text.
		DrawableManager.saveAndShareBitmap("Share", "the text", "the subject", activity.getCacheDir() + "/s/x.jpg", bitmap, activity, true);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("the subject", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("the text", share.getStringExtra(Intent.EXTRA_TEXT));

		View view = new View(activity);
		// Layout gives the view a 20 by 10 size so a drawing cache can exist; after sharing, that
		// cache bitmap is not recycled.
		view.layout(0, 0, 20, 10);
		DrawableManager.saveAndShareDrawable("Share", "the text", "the subject", activity.getCacheDir() + "/s/v.jpg", view);
		assertFalse(view.getDrawingCache().isRecycled());
	}

	@Test
	public void mailtoLinksAddressesAndCookiesAreRead() {
		// The address comes from the part before the query, and the cc and subject parameters fill
		// their own fields.
		EmailInfo info = RegExpManager.validAndRecoverInfoFromMailto("mailto:dest@mail.com?cc=copy@mail.com&subject=Hola");
		assertEquals("dest@mail.com", info.getMailTo());
		assertEquals("copy@mail.com", info.getCc());
		assertEquals("Hola", info.getSubject());
		// An address with no "@" gives null, while plus signs and hyphens are accepted.
		assertNull(RegExpManager.validAndRecoverInfoFromMailto("mailto:not-an-address"));
		assertEquals("first+tag@my-mail.com", RegExpManager.validAndRecoverInfoFromMailto("mailto:first+tag@my-mail.com").getMailTo());
		// An address with no dot after the "@" is not valid.
		assertFalse(RegExpManager.validEMail("a@b"));
		// Cookies are split into name and value pairs at "; " and "=".
		assertEquals("xyz", RegExpManager.getCookieMap("JSESSIONID=abc; token=xyz").get("token"));
	}

	@Test
	public void aFrontCameraPhotoIsMirrored() {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Camera 0 is registered as front-facing and the front-camera feature is turned on.
		ShadowCamera.addCameraInfo(0, front);
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		Bitmap photo = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		photo.setPixel(0, 0, Color.RED);
		photo.setPixel(1, 0, Color.BLUE);
		Bitmap mirrored = BitmapManager.flipBitmapRecibeFromCameraFront(activity, photo, 2);
		// A two-pixel photo, red then blue, reads blue first after mirroring, and the input bitmap
		// is recycled.
		assertEquals(Color.BLUE, mirrored.getPixel(0, 0));
		assertTrue(photo.isRecycled());
	}

	@Test
	public void theTopActivityIsKnown() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// With this activity as the top of the only task, it reads as foreground, the app as
		// foreground, and the top name as the activity class.
		task.topActivity = activity.getComponentName();
		shadowOf((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(List.of(task));
		assertTrue(ActivityUtilManager.isActivityInForeground(activity));
		assertTrue(ActivityUtilManager.isApplicationInForeground(activity));
		assertFalse(ActivityUtilManager.isActivityInBackground(activity));
		assertEquals("android.app.Activity", ActivityUtilManager.getNameCurrentTopActivity(activity));
	}

	@Test
	public void thePostProgressBarComesOnlyAfterTheTask() {
		FrameLayout content = new FrameLayout(activity);
		content.addView(new TextView(activity));
		activity.setContentView(content);
		PostProgressAsyncTask<Void, Void, String> task = new PostProgressAsyncTask<Void, Void, String>(activity, content, false, true) {
			@Override
			protected String doInBackground(Void... params) {
				return "done";
			}
		};
		// onPreExecute adds no bar container; after onPostExecute and the looper run there is
		// still none and the existing child stays visible.
		task.onPreExecute();
		assertNull(content.findViewById(R.id.progress_async_task_bar_container));
		task.onPostExecute("done");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(content.findViewById(R.id.progress_async_task_bar_container));
		assertEquals(android.view.View.VISIBLE, content.getChildAt(0).getVisibility());
	}
}

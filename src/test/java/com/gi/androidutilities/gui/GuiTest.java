/*
 * Covers the gui package: click gates that let one click through until unlocked, tab listeners
 * that lock the other tabs, sharing through a chooser, fitting camera and gallery pictures to a
 * box, endless gallery adapters, tab strips that the menu key hides and shows, and a progress
 * dialog fragment that returns after recreation. Native graphics mode makes bitmaps really encode
 * and decode so sizes can be checked. Two small activities give MultiTabsMenu and MutilTabsMenu a
 * layout holding a tab widget, and drawnDown reads the vertical offset an animation leaves on a
 * view.
 */
package com.gi.androidutilities.gui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.gi.androidutilities.gui.gallery.adapter.InfiniteGalleryCachedAdapter;
import com.gi.androidutilities.gui.gallery.adapter.InfiniteGalleryDownloableAndCachedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuiTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** App screens with a tab strip that the menu key hides and shows */
	public static class TabsActivity extends MultiTabsMenu {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Sets the inherited context field after super.onCreate and before the tab strip is
			// installed.
			context = this;
			setContentView(tabStrip(this));
		}
	}

	public static class OtherTabsActivity extends MutilTabsMenu {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Same setup as TabsActivity, for the MutilTabsMenu base class, so one test can check
			// both.
			context = this;
			setContentView(tabStrip(this));
		}
	}

	private static View tabStrip(Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		TabWidget tabs = new TabWidget(activity);
		// The platform tabs id lets findViewById(android.R.id.tabs) locate the strip.
		tabs.setId(android.R.id.tabs);
		layout.addView(tabs);
		return layout;
	}

	/** How far down an 80 px strip is drawn once the animation it holds, if any, has ended */
	private static float drawnDown(View strip) {
		Transformation transformation = new Transformation();
		Animation animation = strip.getAnimation();
		if (animation != null) {
			// The view is 100 by 80 inside a 100 by 800 parent; a time of 10000 ms, with the start
			// at 0, is taken to be past the end.
			animation.initialize(100, 80, 100, 800);
			animation.setStartTime(0);
			animation.getTransformation(10_000, transformation);
		}
		float[] values = new float[9];
		transformation.getMatrix().getValues(values);
		// MTRANS_Y holds the vertical translation of the matrix.
		return values[Matrix.MTRANS_Y];
	}

	private static byte[] image(int width, int height, Bitmap.CompressFormat format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90 applies to JPEG; PNG ignores it.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 90, out);
		return out.toByteArray();
	}

	@Test
	public void aClickGateLetsOneClickThroughUntilUnlocked() {
		// A one-slot array so the anonymous class can count clicks.
		int[] clicks = new int[1];
		OnHellCleeperListener gate = new OnHellCleeperListener() {
			@Override
			public void doSomethingDude() {
				clicks[0]++;
			}
		};
		// The second click is swallowed, leaving the count at 1, because the gate locks itself
		// after the first.
		gate.onClick(null);
		gate.onClick(null);
		assertEquals(1, clicks[0]);
		// unlockThatShit lets the next click through (count 2); after lockThatShit a click is
		// ignored again.
		gate.unlockThatShit();
		gate.onClick(null);
		assertEquals(2, clicks[0]);
		gate.lockThatShit();
		gate.onClick(null);
		assertEquals(2, clicks[0]);
	}

	@Test
	public void aTabClickLocksTheOtherTabsUntilUnlocked() {
		TabHost host = new TabHost(activity);
		LinearLayout layout = new LinearLayout(activity);
		TabWidget widget = new TabWidget(activity);
		widget.setId(android.R.id.tabs);
		FrameLayout content = new FrameLayout(activity);
		content.setId(android.R.id.tabcontent);
		layout.addView(widget);
		layout.addView(content);
		host.addView(layout);
		// setup needs both the tabs and tabcontent ids inside the host.
		host.setup();
		for (String tag : new String[] {"a", "b"}) {
			host.addTab(host.newTabSpec(tag).setIndicator(tag).setContent(t -> new View(activity)));
		}
		// An anonymous subclass with no overrides is enough to group the listeners.
		OnTabItemsCleeperListener group = new OnTabItemsCleeperListener() {
		};
		CustomTabHellCleeperListener first = group.addCustomTabListener(new CustomTabHellCleeperListener(host, 0));
		CustomTabHellCleeperListener second = group.addCustomTabListener(new CustomTabHellCleeperListener(host, 1));
		// Clicking tab 1 selects it and locks the group, so the click on tab 0 leaves tab 1
		// current until unlockTheStreets.
		second.onClick(null);
		assertEquals(1, host.getCurrentTab());
		first.onClick(null);
		assertEquals(1, host.getCurrentTab());
		group.unlockTheStreets();
		first.onClick(null);
		assertEquals(0, host.getCurrentTab());
	}

	@Test
	public void shareGoesThroughTheChooserWithItsExtras() {
		// The share starts an activity for result: a chooser whose EXTRA_INTENT carries subject,
		// text and the file URI as a stream.
		SocialShare.share(activity, "T", "S", "X", "image/jpg", "file:///x.jpg", true, true, 7);
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("S", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("X", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("file:///x.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aCameraPhotoComesBackFittedToItsBox() throws Exception {
		Bitmap[] created = new Bitmap[1];
		PickImage pick = new PickImage() {
			@Override
			protected void bitmapCreated(Bitmap bm, Activity a) {
				created[0] = bm;
			}
		};
		// capturePhoto starts a chooser for result whose inner intent names an output file; the
		// test writes a 200 by 100 JPEG there as the camera would.
		pick.capturePhoto(activity);
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
			out.write(image(200, 100, Bitmap.CompressFormat.JPEG));
		}
		// Fitted into a 100 by 100 box keeping its shape: 200 by 100 scaled by 0.5 gives 100 by
		// 50, and the same bitmap reaches bitmapCreated.
		Bitmap photo = pick.onActivityResult(PickImage.REQUEST_CODE_CAPTURE_PHOTO, Activity.RESULT_OK, null, 100, 100, activity);
		assertFalse(photo.isRecycled());
		assertEquals(100, photo.getWidth());
		assertEquals(50, photo.getHeight());
		assertSame(photo, created[0]);
		// A cancelled result gives null.
		assertNull(pick.onActivityResult(PickImage.REQUEST_CODE_CAPTURE_PHOTO, Activity.RESULT_CANCELED, null, 100, 100, activity));
	}

	/** Adds the image to the media store with its orientation in degrees, then picks it */
	private Bitmap pickFromGallery(byte[] image, int degrees, int maxWidth, int maxHeight) {
		ContentValues values = new ContentValues();
		// The orientation column is what the picker reads to turn the image.
		values.put(MediaStore.Images.Media.ORIENTATION, degrees);
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// Makes opening the inserted URI return the given image bytes.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
		return PickImage.getInstance().onActivityResult(PickImage.REQUEST_CODE_PICK_GALLERY, Activity.RESULT_OK,
				new Intent().setData(uri), maxWidth, maxHeight, activity);
	}

	@Test
	public void galleryImagesAreTurnedByTheirDegreesAndFitted() {
		// A file URI pointing at no file gives null.
		assertNull(PickImage.getInstance().onActivityResult(PickImage.REQUEST_CODE_PICK_GALLERY, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(activity.getFilesDir(), "none.png"))), 100, 100, activity));

		// 1600 by 200 into 800 by 100 scales by 0.5 to exactly 800 by 100.
		Bitmap wide = pickFromGallery(image(1600, 200, Bitmap.CompressFormat.PNG), 0, 800, 100);
		assertFalse(wide.isRecycled());
		assertEquals(800, wide.getWidth());
		assertEquals(100, wide.getHeight());

		// Turning 300 by 600 by 90 degrees gives 600 by 300; fitting that into 400 by 400 scales
		// by two thirds to 400 by 200.
		Bitmap turned = pickFromGallery(image(300, 600, Bitmap.CompressFormat.PNG), 90, 400, 400);
		assertEquals(400, turned.getWidth());
		assertEquals(200, turned.getHeight());
	}

	@Test
	public void galleriesNeverEndAndWrapTheirImages() {
		String dir = activity.getFilesDir() + "/";
		InfiniteGalleryCachedAdapter cached = new InfiniteGalleryCachedAdapter(activity, new String[] {dir + "a", dir + "b", dir + "c"});
		// A count of Integer.MAX_VALUE keeps the gallery scrolling with no end.
		assertEquals(Integer.MAX_VALUE, cached.getCount());
		// Position 7 lies past the three paths and still returns a view, laid out at 120 by 80.
		Gallery.LayoutParams params = (Gallery.LayoutParams) cached.getView(7, null, null).getLayoutParams();
		assertEquals(120, params.width);
		assertEquals(80, params.height);

		int[] asked = new int[1];
		// Both size arguments are the same platform dimen; the overridden load only records the id
		// it is given.
		InfiniteGalleryDownloableAndCachedAdapter downloaded = new InfiniteGalleryDownloableAndCachedAdapter(activity,
				new int[] {10, 20, 30}, android.R.dimen.app_icon_size, android.R.dimen.app_icon_size) {
			@Override
			protected ImageView downloadOrLoadImage(int imageId, ImageView i) {
				asked[0] = imageId;
				return i;
			}
		};
		ImageView view = (ImageView) downloaded.getView(5, null, null);
		// Position 5 over three ids picks index 5 mod 3 = 2, the id 30.
		assertEquals(30, asked[0]);
		assertEquals(ImageView.ScaleType.FIT_XY, view.getScaleType());
	}

	@Test
	public void theMenuKeyHidesTheTabsAndShowsThemInPlace() {
		for (Activity tabs : new Activity[] {Robolectric.buildActivity(TabsActivity.class).setup().get(),
				Robolectric.buildActivity(OtherTabsActivity.class).setup().get()}) {
			View strip = tabs.findViewById(android.R.id.tabs);
			// The first menu press hides the strip at once; waiting a second lets the queued
			// animation work finish before the second press shows it again.
			tabs.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			assertEquals(View.GONE, strip.getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			tabs.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			assertEquals(View.VISIBLE, strip.getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(View.VISIBLE, strip.getVisibility());
			// After the second second the strip is still visible and its animation leaves no
			// offset, so it ends in its own place.
			assertEquals(0, drawnDown(strip), 0.01);
		}
	}

	@Test
	public void theProgressDialogFragmentShowsItsMessageAndComesBackWithItsActivity() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		BasicDialogFragmentManager.newInstance(controller.get(), "Title", "Msg").show(controller.get().getFragmentManager(), "progress");
		// Runs the pending show now so the dialog exists before it is looked up.
		controller.get().getFragmentManager().executePendingTransactions();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Msg", shadowOf(dialog).getMessage());

		// recreate destroys and rebuilds the activity; after the looper runs, the latest dialog is
		// a new one that shows again with the same message.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Msg", shadowOf(dialog).getMessage());
	}
}

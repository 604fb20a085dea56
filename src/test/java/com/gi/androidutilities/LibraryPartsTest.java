/*
 * Exercises assorted utility classes, one area per test: install referrer parsing, fade and resize
 * animations, a database helper that rebuilds its tables on upgrade, HTML whose remote images are
 * downloaded, URL reading against a local HTTP server, plist parsing and a text field that takes
 * its font from its hint. Native graphics mode makes bitmaps really encode and decode, so image
 * sizes can be checked. Each test builds what it needs from the activity made for its test
 * instance and checks only public results.
 */
package com.gi.androidutilities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.gi.androidutilities.ads.BaseBroadcastReceiverReferrer;
import com.gi.androidutilities.anim.AnimationMine;
import com.gi.androidutilities.anim.ResizeAnimation;
import com.gi.androidutilities.db.DatabaseHelper;
import com.gi.androidutilities.net.download.BuildHtmlWithImagesAsyncTask;
import com.gi.androidutilities.net.download.UrlPlus;
import com.gi.androidutilities.parser.plist.PlistTools;
import com.gi.androidutilities.parser.plist.XMLPropertyListConfiguration;
import com.gi.androidutilities.view.EditTextTypeface;
import com.gi.testutil.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPartsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Subclass whose sole addition is a method returning the inherited parametersReferrer map for
	 * assertions.
	 */
	static class Receiver extends BaseBroadcastReceiverReferrer {
		HashMap<String, String> parameters() {
			return parametersReferrer;
		}
	}

	@Test
	public void theInstallReferrerIsDecodedIntoParameters() {
		Receiver receiver = new Receiver();
		// The referrer extra is percent-encoded; once decoded and split into pairs it yields a=1
		// and b=2.
		receiver.onReceive(activity, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "a%3D1%26b%3D2"));
		assertEquals("1", receiver.parameters().get("a"));
		assertEquals("2", receiver.parameters().get("b"));
		// An intent with any other action leaves the map without "c", so only the install referrer
		// action is parsed.
		receiver.onReceive(activity, new Intent("other").putExtra("referrer", "c%3D3"));
		assertNull(receiver.parameters().get("c"));
		// A key with no "=" ("flag") and a key with nothing after "=" ("e") both map to the empty
		// string, while "a" still reads 1.
		receiver.onReceive(activity, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "a%3D1%26flag%26e%3D"));
		assertEquals("1", receiver.parameters().get("a"));
		assertEquals("", receiver.parameters().get("flag"));
		assertEquals("", receiver.parameters().get("e"));
	}

	@Test
	public void viewsFadeAndResize() {
		View view = new View(activity);
		// alphaAnimation starts the animation on the view itself and gives it a 1000 ms duration.
		Animation fade = AnimationMine.alphaAnimation(view, 0.5f);
		assertSame(fade, view.getAnimation());
		assertEquals(1000, fade.getDuration());

		View box = new View(activity);
		box.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
		// Starts from a 100 by 100 box; the values passed are 100, 100, 200, 300 and 1000.
		ResizeAnimation resize = new ResizeAnimation(box, 100, 100, 200, 300, 1000);
		// initialize must precede getTransformation, and a start time of 0 makes the later time
		// 1000 mean 1000 ms in.
		resize.initialize(100, 100, 100, 100);
		resize.setStartTime(0);
		resize.getTransformation(1000, new Transformation());
		// At that time the box reads 150 wide and 200 high, halfway between the 100 by 100 start
		// and 200 by 300.
		assertEquals(150, box.getLayoutParams().width);
		assertEquals(200, box.getLayoutParams().height);
	}

	@Test
	public void tablesAreCreatedAndRecreatedOnUpgrade() {
		List<String> tables = List.of("t");
		List<String> create = List.of("CREATE TABLE t(a TEXT)");
		// Version 1 runs the create statement, so after one insert the table holds 1 row.
		SQLiteDatabase first = new DatabaseHelper(activity, "test.db", 1, tables, create).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("a", "x");
		first.insert("t", null, row);
		assertEquals(1, android.database.DatabaseUtils.queryNumEntries(first, "t"));
		first.close();
		// Reopening the same file at version 2 goes through the helper's upgrade path, which
		// leaves table t empty (0 rows) while still usable.
		SQLiteDatabase upgraded = new DatabaseHelper(activity, "test.db", 2, tables, create).getWritableDatabase();
		assertEquals(0, android.database.DatabaseUtils.queryNumEntries(upgraded, "t"));
		upgraded.close();
	}

	@Test
	public void htmlGetsItsRemoteImagesAndUrlsAreRead() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Different sizes per format (8 by 6 PNG, 10 by 4 JPEG) let each image span be matched to
		// its source.
		Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		try (LocalServer server = new LocalServer()) {
			server.serve("/img.png", 200, png.toByteArray(), "image/png");
			server.serve("/img.jpg", 200, jpeg.toByteArray(), "image/jpeg");
			server.serve("/j", 200, "{\"a\":\n1}");
			BuildHtmlWithImagesAsyncTask task = new BuildHtmlWithImagesAsyncTask();
			// get waits up to 5 seconds for the background work; the idle after it lets the
			// main-thread completion run before getSpanned is read.
			task.execute("<b>hi</b><img src='" + server.url("/img.png") + "'><img src='" + server.url("/img.jpg") + "'>")
					.get(5, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
			Spanned spanned = task.getSpanned();
			// Each img tag becomes one U+FFFC object character and the bold tag leaves just its
			// text, giving "hi" plus two of them.
			assertEquals("hi\uFFFC\uFFFC", spanned.toString());
			ImageSpan[] images = spanned.getSpans(0, spanned.length(), ImageSpan.class);
			// Drawable bounds equal each image's pixel size, in the order the tags appear.
			assertEquals(new Rect(0, 0, 8, 6), images[0].getDrawable().getBounds());
			assertEquals(new Rect(0, 0, 10, 4), images[1].getDrawable().getBounds());

			// The served body has a newline inside the object; readContentUrl returns it without
			// the line break.
			assertEquals("{\"a\":1}", UrlPlus.readContentUrl(server.url("/j")));
			assertEquals(1, ((JSONObject) UrlPlus.readUrlInJson(server.url("/j"), UrlPlus.ENCODING_UTF8)).getInt("a"));
			assertTrue(UrlPlus.existsUrl(new URL(server.url("/j"))));
			// Port 1 on loopback is expected to have no listener, so existsUrl reports false
			// instead of throwing.
			assertFalse(UrlPlus.existsUrl(new URL("http://127.0.0.1:1/j")));
		}
	}

	@Test
	public void aPlistIsReadIntoNestedMaps() {
		// The plist mixes string, integer, true, two data values (one wrapped over lines with
		// tabs), a nested dict holding an array of dicts, and one more key after that nested dict.
		String plist = "<?xml version=\"1.0\"?><plist version=\"1.0\"><dict>"
				+ "<key>name</key><string>N</string><key>n</key><integer>3</integer><key>t</key><true/>"
				+ "<key>d</key><data>SGVsbG8=</data><key>e</key><data>\n\tSGVs\n\tbG8=\n</data>"
				+ "<key>sub</key><dict><key>k</key><string>v</string><key>list</key><array><dict><key>x</key><real>1.5</real></dict></array></dict>"
				+ "<key>last</key><string>L</string></dict></plist>";
		XMLPropertyListConfiguration config = new XMLPropertyListConfiguration(new ByteArrayInputStream(plist.getBytes()));
		// A dotted path walks into nested dicts, "sub.k" reading k inside sub.
		assertEquals("v", config.getConfiguration("sub.k"));
		assertEquals(Integer.valueOf(3), config.getConfigurationInteger("n"));
		// "last" follows the nested dict yet is still read at the top level.
		assertEquals("L", config.getConfiguration("last"));
		// A path whose first part is absent returns the given default.
		assertEquals("dflt", config.getConfigurationWithDefault("none.k", "dflt"));
		HashMap<String, Object> map = config.getmPlistHashMap();
		assertEquals("Hello", new String((byte[]) map.get("d")));
		// Both data values decode to the same bytes, so line breaks and tabs inside data are
		// ignored.
		assertEquals("Hello", new String((byte[]) map.get("e")));
		assertTrue(PlistTools.getBooleanData(map, "t", false));
		// A key missing from the map yields the default passed in, here 2.5.
		assertEquals(Float.valueOf(2.5f), PlistTools.getFloatData(map, "none", 2.5f));
	}

	@Test
	public void anEditTextTakesItsFontFromItsHint() {
		// The hint is split at "___": the part before is a font asset path loaded as the typeface,
		// the part after becomes the shown hint "Name".
		EditTextTypeface text = new EditTextTypeface(activity,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "fonts/test.ttf___Name").build());
		assertEquals("Name", text.getHint().toString());
		assertNotNull(text.getTypeface());
		try {
			// A hint naming a font asset that cannot be loaded makes the constructor throw a
			// RuntimeException.
			new EditTextTypeface(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "fonts/none.ttf___Name").build());
			fail();
		} catch (RuntimeException expected) {
		}
	}
}

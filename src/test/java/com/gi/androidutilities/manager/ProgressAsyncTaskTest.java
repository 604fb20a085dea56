/*
 * ProgressAsyncTask covers its content while it runs: onPreExecute adds a bar container and hides
 * the content view, and once the task completes the bar is removed and the content shown again. A
 * task built as locked makes that bar clickable, so touches stop at it. Each test builds a fresh
 * activity whose content is a frame holding a single text view.
 */
package com.gi.androidutilities.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gi.androidutilities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressAsyncTaskTest {

	static class Task extends ProgressAsyncTask<Void, Void, String> {
		Task(Activity a, FrameLayout content, boolean locked) {
			// The two false flags stay fixed; only locked varies between the tests.
			super(a, content, false, false, locked);
		}

		@Override
		protected String doInBackground(Void... params) {
			return "done";
		}
	}

	private FrameLayout content(Activity activity) {
		FrameLayout content = new FrameLayout(activity);
		content.addView(new TextView(activity));
		activity.setContentView(content);
		return content;
	}

	@Test
	public void barCoversHiddenContentWhileRunningAndLeavesAfter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout content = content(activity);
		View text = content.getChildAt(0);

		Task task = new Task(activity, content, false);
		task.onPreExecute();
		View bar = content.findViewById(R.id.progress_async_task_bar_container);
		assertNotNull(bar);
		assertEquals(View.GONE, text.getVisibility());

		// An inline executor runs the background work on this thread; the looper run then delivers
		// the result on the main thread.
		task.executeOnExecutor(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(content.findViewById(R.id.progress_async_task_bar_container));
		assertEquals(View.VISIBLE, text.getVisibility());
	}

	@Test
	public void lockedBarTakesTouches() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout content = content(activity);
		new Task(activity, content, true).onPreExecute();
		// A clickable bar takes touches before the content underneath.
		assertTrue(content.findViewById(R.id.progress_async_task_bar_container).isClickable());
	}
}

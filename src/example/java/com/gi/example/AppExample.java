package com.gi.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gi.androidutilities.manager.ProgressAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's part of the start: an app that uses the libraries, run under Robolectric.
 * Start it with: mvn -q test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

	/** The app's main screen: loads its content behind the libraries' progress overlay */
	public static class MainActivity extends Activity {
		FrameLayout content;
		ProgressAsyncTask<Void, Void, String> loading;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			content = new FrameLayout(this);
			TextView text = new TextView(this);
			text.setText("Hello from the example app");
			content.addView(text);
			setContentView(content);
			loading = new ProgressAsyncTask<Void, Void, String>(this, content, false) {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					print("while loading", content);
				}

				@Override
				protected String doInBackground(Void... params) {
					return "loaded";
				}
			};
			loading.execute();
		}
	}

	static void print(String when, View view) {
		System.out.println("[AppExample] " + when + ":");
		print(view, "  ");
	}

	private static void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	@Test
	public void run() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.loading.get();
		shadowOf(Looper.getMainLooper()).idle();
		print("after loading", main.content);
	}
}

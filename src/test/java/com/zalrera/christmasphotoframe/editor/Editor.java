package com.zalrera.christmasphotoframe.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: small photo files, and the editor started as the pickers start it. */
class Editor {

	/** Writes a w x h PNG of one colour, with a white pixel at the top left, and returns its path. */
	static String photo(String name, int w, int h, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.setPixel(0, 0, Color.WHITE);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** Runs the main looper until the condition holds (the image loader works on its own threads). */
	static void waitFor(Condition condition) throws Exception {
		for (int i = 0; i < 500 && !condition.holds(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.holds());
	}

	interface Condition {
		boolean holds();
	}

	/** Starts MainActivity with "file_gallery" = a 200x100 red photo and waits for its photo, frames and effects. */
	static MainActivity start() throws Exception {
		LaunchApp.setGlEs2();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("file_gallery", photo("photo", 200, 100, Color.RED));
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				return ((LinearLayout) activity.findViewById(R.id.lo_frame)).getChildCount() == 50
						&& ((LinearLayout) activity.findViewById(R.id.lo_quick_effect)).getChildCount() == 24;
			}
		});
		return activity;
	}
}

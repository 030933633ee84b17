/*
 * Tests ImageRemake on its own. open() passes the PNG bytes of a w by w/2 red photo with a white
 * pixel at (0,0), a resolution of 320 and a tool list. It then waits until btn_gallery holds one
 * child per tool. Tests tap tools by numeric view ids (8 orientation, 1 effects, 3 vintage, 5
 * overlay, 6 reset, 2 crop, 10 circle, 11 round). They follow the white marker pixel to prove
 * rotations and flips, and read the GPUImage filter by reflection. ShadowGPUImage.outOfMemory
 * forces a failed render, and is cleared in a finally block so no later test sees it.
 */
package com.zalrera.christmasphotoframe.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalrera.christmasphotoframe.editor.utils.photoeditor.GPUImageFilterTools;
import com.zalrera.christmasphotoframe.editor.utils.photoeditor.ImageRemake;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRemakeTest {

	static ImageRemake open(int w, String... tools) throws Exception {
		LaunchApp.setGlEs2();
		byte[] png = Files.readAllBytes(new File(Editor.photo("remake", w, w / 2, Color.RED)).toPath());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageRemake.class)
				.putExtra("byteArray", png).putExtra("picresolution", 320).putExtra("tool_title", tools);
		final ImageRemake a = Robolectric.buildActivity(ImageRemake.class, intent).setup().get();
		// Copied into a final local so the anonymous condition can compare the tool count.
		final int n = tools.length;
		Editor.waitFor(new Editor.Condition() {
			public boolean holds() {
				return ((ViewGroup) a.findViewById(R.id.btn_gallery)).getChildCount() == n;
			}
		});
		return a;
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static Bitmap shown(Activity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_imagemaker)).getDrawable()).getBitmap();
	}

	/**
	 * Sends the back key through onKeyDown, the path this activity handles, and then runs the
	 * looper for a second.
	 */
	static void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Checks the size and that the white marker now sits at (x, y), which shows how the picture
	 * was turned or mirrored.
	 */
	static void assertPhoto(Bitmap b, int w, int h, int x, int y) {
		assertEquals(w, b.getWidth());
		assertEquals(h, b.getHeight());
		assertEquals(Color.WHITE, b.getPixel(x, y));
	}

	/** Job 2: orientation rotates and flips, Apply keeps it, Reset restores, Done returns PNG bytes. */
	@Test
	public void orientationResetAndDone() throws Exception {
		ImageRemake a = open(40, "ORIENTATION", "EFFECTS", "VINTAGE", "OVERLAY", "RESET");
		// With these five tools the buttons get the ids 8, 1, 3, 5 and 6, and each must be an
		// ImageView.
		for (int id : new int[] { 8, 1, 3, 5, 6 }) {
			assertTrue(a.findViewById(id) instanceof ImageView);
		}
		assertPhoto(shown(a), 40, 20, 0, 0);
		tap(a, 8);
		assertEquals(View.VISIBLE, a.findViewById(R.id.orientation_gallery).getVisibility());
		tap(a, R.id.rotate_left);
		// Rotating left turns 40x20 into 20x40 and moves the marker from the top left to the
		// bottom left. Rotating right undoes it; flip_x then moves the marker to (39,0) and flip_y
		// to (39,19).
		assertPhoto(shown(a), 20, 40, 0, 39);
		tap(a, R.id.rotate_right);
		tap(a, R.id.flip_x);
		assertPhoto(shown(a), 40, 20, 39, 0);
		tap(a, R.id.flip_y);
		assertPhoto(shown(a), 40, 20, 39, 19);
		tap(a, R.id.pic_apply_layout);
		assertEquals(View.GONE, a.findViewById(R.id.orientation_gallery).getVisibility());
		assertPhoto(shown(a), 40, 20, 39, 19);
		// Reset asks first: No keeps the applied flips, Yes restores the original with the marker
		// back at (0,0).
		tap(a, 6);
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_no).performClick();
		assertPhoto(shown(a), 40, 20, 39, 19);
		tap(a, 6);
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_yes).performClick();
		assertPhoto(shown(a), 40, 20, 0, 0);
		// Done sets RESULT_OK and returns the current picture as PNG bytes under "Image".
		tap(a, R.id.pic_done_layout);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		byte[] png = shadowOf(a).getResultIntent().getByteArrayExtra("Image");
		assertPhoto(BitmapFactory.decodeByteArray(png, 0, png.length), 40, 20, 0, 0);
	}

	/**
	 * The filter GPUImage currently holds, read by reflection because no getter is used.
	 */
	static Object filter(ImageRemake a) {
		return ReflectionHelpers.getField(a.mGPUImage, "mFilter");
	}

	/**
	 * The first child of entry i in a tool gallery, which is the view that takes the click.
	 */
	static View thumb(Activity a, int gallery, int i) {
		return ((ViewGroup) ((ViewGroup) a.findViewById(gallery)).getChildAt(i)).getChildAt(0);
	}

	/** Taps effect thumbnail i and waits until its preview replaces the picture shown. */
	static void preview(final ImageRemake a, int i) throws Exception {
		// Effect previews arrive asynchronously, so the wait compares bitmap identity until a new
		// object is shown.
		final Bitmap before = shown(a);
		thumb(a, R.id.effect_gallery, i).performClick();
		Editor.waitFor(new Editor.Condition() {
			public boolean holds() {
				return shown(a) != before;
			}
		});
	}

	/** Job 2: effects preview, slider, back drops it, Apply keeps it; looks; exit dialog. */
	@Test
	public void effectsLooksBackAndExit() throws Exception {
		ImageRemake a = open(40, "ORIENTATION", "EFFECTS", "VINTAGE", "OVERLAY", "RESET");
		Bitmap photo = shown(a);
		tap(a, 1);
		preview(a, 0);
		// Grayscale has no slider. Back then closes the gallery and shows the very same original
		// bitmap, so the preview is dropped.
		assertTrue(filter(a) instanceof GPUImageGrayscaleFilter);
		assertEquals(View.GONE, a.findViewById(R.id.seekbarlayout).getVisibility());
		back(a);
		assertEquals(View.GONE, a.findViewById(R.id.effect_gallery).getVisibility());
		assertSame(photo, shown(a));
		tap(a, 1);
		preview(a, 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.seekbarlayout).getVisibility());
		SeekBar seek = (SeekBar) a.findViewById(R.id.pic_seekbar);
		assertEquals(100, seek.getMax());
		seek.setProgress(50);
		Bitmap preview = shown(a);
		// The activity itself is the seek bar listener; stopping the drag renders a new bitmap,
		// and progress 50 leaves the hue at 180.
		a.onStopTrackingTouch(seek);
		assertNotSame(preview, shown(a));
		assertEquals(180f, (Float) ReflectionHelpers.getField(filter(a), "mHue"), 0.01f);
		tap(a, R.id.pic_apply_layout);
		Bitmap kept = shown(a);
		assertEquals(View.GONE, a.findViewById(R.id.effect_gallery).getVisibility());
		assertPhoto(kept, 40, 20, 0, 0);
		assertTrue(kept != photo);
		// Each row gives the tool id, its gallery, and the overlayid expected when the gallery's
		// second thumbnail is tapped.
		int[][] looks = { { 3, R.id.vintage_gallery, R.drawable.vintage_pic_small2 },
				{ 5, R.id.overlay_gallery, R.drawable.overlay_pic_small2 } };
		for (int[] look : looks) {
			tap(a, look[0]);
			thumb(a, look[1], 1).performClick();
			assertEquals(look[2], ImageRemake.overlayid);
			assertTrue(filter(a) instanceof GPUImageOverlayBlendFilter);
			assertTrue(GPUImageFilterTools.overlayBmp != null);
			assertNotSame(kept, shown(a));
			tap(a, R.id.pic_apply_layout);
			assertEquals(View.GONE, a.findViewById(look[1]).getVisibility());
			assertNotSame(kept, shown(a));
			kept = shown(a);
		}
		// Back with no panel open asks to leave. No keeps the activity; Yes finishes it with
		// RESULT_CANCELED and no image.
		back(a);
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_no).performClick();
		assertTrue(!a.isFinishing());
		back(a);
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_yes).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	/** Job 2: when the render fails on Apply, the photo stays shown and usable. */
	@Test
	public void failedRenderOnApplyKeepsPhoto() throws Exception {
		ImageRemake a = open(40, "ORIENTATION", "EFFECTS", "VINTAGE", "OVERLAY", "RESET");
		Bitmap photo = shown(a);
		tap(a, 1);
		preview(a, 0);
		ShadowGPUImage.outOfMemory = true;
		try {
			// The render fails while Apply runs; the photo shown before must stay the same object
			// and must not be recycled.
			tap(a, R.id.pic_apply_layout);
		} finally {
			ShadowGPUImage.outOfMemory = false;
		}
		assertSame(photo, shown(a));
		assertFalse(photo.isRecycled());
	}

	/** Job 3: crop to 1:1, round corners by the slider, circle in a ring of the picked colour; Apply keeps each. */
	@Test
	public void cropRoundCircle() throws Exception {
		// A 200x100 photo with only the crop, circle and round tools. Crop (id 2) offers 13
		// ratios; the second one gives a square.
		ImageRemake a = open(200, "CROP", "CIRCLE", "ROUND");
		tap(a, 2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.pic_CropImageView).getVisibility());
		assertEquals(13, ((ViewGroup) a.findViewById(R.id.crop_gallery)).getChildCount());
		thumb(a, R.id.crop_gallery, 1).performClick();
		tap(a, R.id.pic_apply_layout);
		Bitmap crop = shown(a);
		int s = crop.getWidth();
		assertEquals(s, crop.getHeight());
		// The square cannot exceed the photo's 100px height. Its top-left pixel is red, so the
		// crop does not keep the white corner.
		assertTrue(s > 0 && s <= 100);
		assertEquals(Color.RED, crop.getPixel(0, 0));
		tap(a, 11);
		((SeekBar) a.findViewById(R.id.pic_round_seekbar)).setProgress(5);
		tap(a, R.id.pic_apply_layout);
		assertEquals(View.GONE, a.findViewById(R.id.roundSeekbarLayout).getVisibility());
		assertEquals(s, shown(a).getWidth());
		assertEquals(0, Color.alpha(shown(a).getPixel(0, 0)));
		tap(a, 10);
		thumb(a, R.id.circle_gallery, 0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		View box = d.findViewById(R.id.ambilwarna_viewSatBri);
		long t = SystemClock.uptimeMillis();
		// Touches the saturation/brightness box at its left edge and bottom (x 0, y = box height).
		// The ring checked below is then black.
		box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, box.getMeasuredHeight(), 0));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tap(a, R.id.pic_apply_layout);
		assertEquals(View.GONE, a.findViewById(R.id.circle_gallery).getVisibility());
		Bitmap ring = shown(a);
		// The ring adds 8px on every side, so s grows to s + 16. The corner stays transparent, and
		// the top-centre pixel 8px down lies on the black ring.
		assertEquals(s + 16, ring.getWidth());
		assertEquals(s + 16, ring.getHeight());
		assertEquals(0, Color.alpha(ring.getPixel(0, 0)));
		assertEquals(Color.BLACK, ring.getPixel(s / 2 + 8, 8));
	}
}

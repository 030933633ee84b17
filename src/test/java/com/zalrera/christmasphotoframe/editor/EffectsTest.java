/*
 * Tests the photo effects in native graphics mode, so bitmaps carry real pixels. One test drives
 * MainActivity's quick-effect strip: it taps every thumbnail, waits for the photo bitmap to
 * change, then checks the seek bar and the hue it sets. The other two call GPUImageFilterTools
 * directly through effect(), which captures the filter its listener receives. They check which
 * filter class each effect number builds, and how FilterAdjuster maps a 0..100 value onto that
 * filter's fields.
 */
package com.zalrera.christmasphotoframe.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrera.christmasphotoframe.editor.utils.QuickEffect;
import com.zalrera.christmasphotoframe.editor.utils.photoeditor.GPUImageFilterTools;
import com.zalrera.christmasphotoframe.editor.utils.photoeditor.ImageRemake;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

	/**
	 * The bitmap an ImageView currently draws; the cast assumes a BitmapDrawable.
	 */
	static Bitmap shown(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	/** Job 1: the strip's 24 named thumbnails apply their effect, the seek bar shows for adjustable ones and adjusts the filter. */
	@Test
	public void quickEffectsStripAppliesAndAdjusts() throws Exception {
		MainActivity a = Editor.start();
		a.findViewById(R.id.ib_effect).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.vlp_effect).getVisibility());
		ViewGroup strip = (ViewGroup) a.findViewById(R.id.lo_quick_effect);
		final ImageView photo = (ImageView) a.findViewById(R.id.imvMain);
		SeekBar seek = (SeekBar) a.findViewById(R.id.seek_layout);
		// Thumbnail labels in strip order, so names[k] is the label of child k.
		String[] names = "Gray Hue Bright Satiety Contrast Red Green Blue Emboss Sharpen Poster Whiten Expose Shadow Mono Vignette Tone Sepia Gamma Invert Pixel 3*3 Sobel Group"
				.split(" ");
		// Strip positions whose effect hides the seek bar: Gray, Red, Green, Blue, Mono, Tone,
		// Invert and Group.
		List<Integer> fixed = Arrays.asList(0, 5, 6, 7, 14, 16, 19, 23);
		// i runs from 2 to 25, so i % 24 visits 2..23 and then 0 and 1. Every thumbnail is tapped
		// once, and Hue comes last, so the seek bar checks after the loop act on the hue filter.
		for (int i = 2; i < 26; i++) {
			View thumb = strip.getChildAt(i % 24);
			assertEquals(names[i % 24], ((TextView) thumb.findViewById(R.id.txt_view)).getText().toString());
			assertEquals(100, shown((ImageView) ((ViewGroup) thumb).getChildAt(0)).getWidth());
			final Bitmap before = shown(photo);
			((ViewGroup) thumb).getChildAt(0).performClick();
			// Effects render off the main thread; the test waits for a new bitmap object, then
			// requires the same size as before.
			Editor.waitFor(new Editor.Condition() {
				public boolean holds() {
					return shown(photo) != before;
				}
			});
			assertEquals(before.getWidth(), shown(photo).getWidth());
			assertEquals(before.getHeight(), shown(photo).getHeight());
			assertEquals(names[i % 24], fixed.contains(i % 24) ? View.GONE : View.VISIBLE, seek.getVisibility());
		}
		SeekBar.OnSeekBarChangeListener l = shadowOf(seek).getOnSeekBarChangeListener();
		// "this$0" is the outer-instance field of an inner-class listener, which gives the
		// QuickEffect that owns the seek bar listener.
		QuickEffect effect = ReflectionHelpers.getField(l, "this$0");
		seek.setProgress(50);
		// On the hue bar, progress 50 gives a hue of 180.
		assertEquals(180f, (Float) ReflectionHelpers.getField(effect.mFilter, "mHue"), 0.01f);
		Bitmap preview = shown(photo);
		// Releasing the bar renders again, so a new bitmap replaces the preview shown after
		// setProgress.
		l.onStopTrackingTouch(seek);
		assertNotSame(preview, shown(photo));
	}

	/**
	 * The listener is expected to run inside Applyeffects; the array lets the anonymous class
	 * store the filter. If the listener is never called, the result is null.
	 */
	static GPUImageFilter effect(int i) {
		final GPUImageFilter[] made = new GPUImageFilter[1];
		GPUImageFilterTools.Applyeffects(i, RuntimeEnvironment.getApplication(),
				new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
					public void onGpuImageFilterChosenListener(GPUImageFilter f) {
						made[0] = f;
					}
				});
		return made[0];
	}

	/** Rule: the filter each effect number makes; 24 blends with overlayBmp from ImageRemake.overlayid. */
	@Test
	public void effectNumbersMakeTheirFilters() {
		// Indexed by effect number 0..23. Numbers 5, 6 and 7 are all RGB filters, told apart below
		// by which channel (mRed, mGreen or mBlue) stays at 1.
		Class<?>[] kinds = { GPUImageGrayscaleFilter.class, GPUImageHueFilter.class,
				GPUImageBrightnessFilter.class, GPUImageSaturationFilter.class, GPUImageContrastFilter.class,
				GPUImageRGBFilter.class, GPUImageRGBFilter.class, GPUImageRGBFilter.class,
				GPUImageEmbossFilter.class, GPUImageSharpenFilter.class, GPUImagePosterizeFilter.class,
				GPUImageWhiteBalanceFilter.class, GPUImageExposureFilter.class,
				GPUImageHighlightShadowFilter.class, GPUImageMonochromeFilter.class,
				GPUImageVignetteFilter.class, GPUImageToneCurveFilter.class, GPUImageSepiaFilter.class,
				GPUImageGammaFilter.class, GPUImageColorInvertFilter.class, GPUImagePixelationFilter.class,
				GPUImage3x3ConvolutionFilter.class, GPUImageSobelEdgeDetection.class,
				GPUImageFilterGroup.class };
		for (int i = 0; i < 24; i++) {
			assertSame("effect " + i, kinds[i], effect(i).getClass());
		}
		for (int i = 5; i < 8; i++) {
			assertEquals(1f, (Float) ReflectionHelpers.getField(effect(i), new String[] { "mRed", "mGreen", "mBlue" }[i - 5]), 0f);
		}
		// Effect 24 needs overlayid set first; it builds the static overlayBmp from it and hands
		// that same bitmap to the blend filter as its second input.
		ImageRemake.overlayid = R.drawable.overlay_pic_small1;
		GPUImageFilter blend = effect(24);
		assertTrue(blend instanceof GPUImageTwoInputFilter);
		assertSame(GPUImageFilterTools.overlayBmp, ReflectionHelpers.getField(blend, "mBitmap"));
		assertTrue(GPUImageFilterTools.overlayBmp.getWidth() > 0);
	}

	/** Rule: the adjuster maps 0..100 onto the filter's own parameter; filters without one ignore it. */
	@Test
	public void adjusterMovesTheFilterParameter() {
		// Pinned mappings: emboss at 50 gives intensity 2. Highlight-shadow at 25 gives shadows
		// 0.25 and highlights 0.75. The red filter at 25 sets green to 0.6.
		GPUImageFilter emboss = effect(8), shadow = effect(13), red = effect(5);
		new GPUImageFilterTools.FilterAdjuster(emboss).adjust(50);
		new GPUImageFilterTools.FilterAdjuster(shadow).adjust(25);
		new GPUImageFilterTools.FilterAdjuster(red).adjust(25);
		assertEquals(2f, (Float) ReflectionHelpers.getField(emboss, "mIntensity"), 0.001f);
		assertEquals(0.25f, (Float) ReflectionHelpers.getField(shadow, "mShadows"), 0.001f);
		assertEquals(0.75f, (Float) ReflectionHelpers.getField(shadow, "mHighlights"), 0.001f);
		assertEquals(0.6f, (Float) ReflectionHelpers.getField(red, "mGreen"), 0.001f);
	}
}

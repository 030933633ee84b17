/*
 * Builds one GPUImage filter per effect number and hands it to a listener, so callers use the same
 * callback whether the filter is plain or needs setup. Effects 0..23 are fixed filters with preset
 * values. Effect 24 decodes an overlay image into the shared overlayBmp and blends it.
 * FilterAdjuster then takes a filter built here and moves its main parameter along a slider,
 * choosing the parameter by the filter's class and changing that filter object in place.
 */
package com.zalrera.christmasphotoframe.editor.utils.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Turns an effect number (the thumbnail position, 0..23, or 24 for the vintage and overlay looks)
 * into a GPUImage filter.
 */
public class GPUImageFilterTools {
	/** The second image of effect 24, decoded from ImageRemake.overlayid. */
	public static Bitmap overlayBmp;

	/**
	 * Hands the filter for effect to the listener. Only effect 24 uses the context, so 0..23 may
	 * pass null. An unknown number hands on null, which the callers' switchFilterTo ignores once a
	 * filter is set.
	 */
	public static void Applyeffects(int effect, Context context,
			OnGpuImageFilterChosenListener listener) {
		GPUImageFilter filter = null;
		switch (effect) {
		case 0:
			filter = new GPUImageGrayscaleFilter();
			break;
		case 1:
			filter = new GPUImageHueFilter(90f);
			break;
		case 2:
			filter = new GPUImageBrightnessFilter(0.2f);
			break;
		case 3:
			filter = new GPUImageSaturationFilter(1.5f);
			break;
		case 4:
			filter = new GPUImageContrastFilter(1.5f);
			break;
		case 5:
			// These are RGB multipliers: red stays at 1 while green and blue are cut to 0.6,
			// giving a red cast. Cases 6 and 7 do the same for green and blue.
			filter = new GPUImageRGBFilter(1f, 0.6f, 0.6f);
			break;
		case 6:
			filter = new GPUImageRGBFilter(0.6f, 1f, 0.6f);
			break;
		case 7:
			filter = new GPUImageRGBFilter(0.6f, 0.6f, 1f);
			break;
		case 8:
			filter = new GPUImageEmbossFilter(1f);
			break;
		case 9:
			filter = new GPUImageSharpenFilter(2f);
			break;
		case 10:
			filter = new GPUImagePosterizeFilter(10);
			break;
		case 11:
			filter = new GPUImageWhiteBalanceFilter(4000f, 0f);
			break;
		case 12:
			filter = new GPUImageExposureFilter(0.5f);
			break;
		case 13:
			filter = new GPUImageHighlightShadowFilter(0.3f, 0.8f);
			break;
		case 14:
			filter = new GPUImageMonochromeFilter();
			break;
		case 15:
			filter = centredVignette();
			break;
		case 16:
			GPUImageToneCurveFilter tone = new GPUImageToneCurveFilter();
			// Control points are (input, output) pairs: 0.25 maps to 0.15 and 0.75 maps to 0.9, so
			// shadows go darker and highlights brighter while both ends stay fixed.
			tone.setRgbCompositeControlPoints(new PointF[] { new PointF(0f, 0f),
					new PointF(0.25f, 0.15f), new PointF(0.75f, 0.9f), new PointF(1f, 1f) });
			filter = tone;
			break;
		case 17:
			filter = new GPUImageSepiaFilter(1f);
			break;
		case 18:
			filter = new GPUImageGammaFilter(1.5f);
			break;
		case 19:
			filter = new GPUImageColorInvertFilter();
			break;
		case 20:
			GPUImagePixelationFilter pixel = new GPUImagePixelationFilter();
			pixel.setPixel(10f);
			filter = pixel;
			break;
		case 21:
			// A 3x3 kernel given row by row: the left column is negative, the right column
			// positive, and the middle row is weighted twice.
			filter = new GPUImage3x3ConvolutionFilter(new float[] { -1f, 0f, 1f, -2f, 0f, 2f,
					-1f, 0f, 1f });
			break;
		case 22:
			filter = new GPUImageSobelEdgeDetection();
			break;
		case 23:
			// Filters in a group run in the order they are added: contrast first, then a partial
			// sepia, then the vignette.
			GPUImageFilterGroup group = new GPUImageFilterGroup();
			group.addFilter(new GPUImageContrastFilter(1.3f));
			group.addFilter(new GPUImageSepiaFilter(0.6f));
			group.addFilter(centredVignette());
			filter = group;
			break;
		case 24:
			// The previous overlay is recycled before the new decode, so picking effect 24 again
			// does not keep two decoded overlays in this field.
			if (overlayBmp != null && !overlayBmp.isRecycled()) {
				overlayBmp.recycle();
			}
			// The overlay id is read at call time, so whatever ImageRemake.overlayid holds then
			// decides which image is blended.
			overlayBmp = BitmapFactory.decodeResource(context.getResources(),
					ImageRemake.overlayid);
			GPUImageOverlayBlendFilter overlay = new GPUImageOverlayBlendFilter();
			overlay.setBitmap(overlayBmp);
			filter = overlay;
			break;
		}
		// Called synchronously, once per call, before Applyeffects returns; EffectsThumbnail
		// relies on this to fill its filter list in effect order.
		listener.onGpuImageFilterChosenListener(filter);
	}

	/** A vignette around the picture's centre, with the library's default colour, start and end. */
	private static GPUImageVignetteFilter centredVignette() {
		return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] { 0f, 0f, 0f }, 0.3f, 0.75f);
	}

	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(GPUImageFilter filter);
	}

	/**
	 * Maps a slider value 0..100 onto the filter's own parameter. Filters without one (gray, RGB,
	 * mono, tone, invert, group, overlay) ignore it.
	 */
	public static class FilterAdjuster {
		/**
		 * The slider changes this same object; no copy is made.
		 */
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(int percentage) {
			// The first match wins, so order matters. In GPUImage the emboss filter is itself a
			// 3x3 convolution filter, so its branch has to come before the 3x3 texture-sampling
			// one, or emboss would get a line size instead of an intensity. Example: 50 sets the
			// hue filter to 180 degrees, brightness to 0, and posterize to 25 levels after 25.5 is
			// truncated. Highlight/shadow moves both values at once in opposite directions: 30
			// gives shadows 0.3 and highlights 0.7.
			if (filter instanceof GPUImageHueFilter) {
				((GPUImageHueFilter) filter).setHue(range(percentage, 0f, 360f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0f, 2f));
			} else if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percentage, 0f, 2f));
			} else if (filter instanceof GPUImageEmbossFilter) {
				((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0f, 4f));
			} else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
				// the 3x3 convolution: the distance of the sampled neighbours
				((GPUImage3x3TextureSamplingFilter) filter).setLineSize(range(percentage, 0f, 5f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4f, 4f));
			} else if (filter instanceof GPUImagePosterizeFilter) {
				((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percentage, 1f, 50f));
			} else if (filter instanceof GPUImageWhiteBalanceFilter) {
				((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000f, 8000f));
			} else if (filter instanceof GPUImageExposureFilter) {
				((GPUImageExposureFilter) filter).setExposure(range(percentage, -10f, 10f));
			} else if (filter instanceof GPUImageHighlightShadowFilter) {
				((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0f, 1f));
				((GPUImageHighlightShadowFilter) filter).setHighlights(range(percentage, 1f, 0f));
			} else if (filter instanceof GPUImageVignetteFilter) {
				((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0f, 0.7f));
			} else if (filter instanceof GPUImageSepiaFilter) {
				((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0f, 2f));
			} else if (filter instanceof GPUImageGammaFilter) {
				((GPUImageGammaFilter) filter).setGamma(range(percentage, 0f, 3f));
			} else if (filter instanceof GPUImagePixelationFilter) {
				((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1f, 100f));
			} else if (filter instanceof GPUImageSobelEdgeDetection) {
				((GPUImageSobelEdgeDetection) filter).setLineSize(range(percentage, 0f, 5f));
			}
		}

		private float range(int percentage, float start, float end) {
			// Maps 0..100 linearly onto start..end, where end may be below start, as for
			// highlights. Example: 25 with -4..4 gives 8 * 0.25 - 4 = -2. Inputs outside 0..100
			// are not clamped.
			return (end - start) * percentage / 100f + start;
		}
	}
}

package com.zalrera.christmasphotoframe.editor;

import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GPU under GPUImage: OpenGL does not exist under Robolectric, so the
 * rendering calls hand back an unfiltered copy of the image they were given. The real
 * getBitmapWithFilterApplied() renders its current image through the one-argument call below;
 * everything else in GPUImage stays real.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {
	/** Set by a test to make the render run out of memory, as a device's GPU may. */
	static boolean outOfMemory;

	@Implementation
	protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		if (outOfMemory) {
			throw new OutOfMemoryError();
		}
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	@Implementation
	protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
			GPUImage.ResponseListener<Bitmap> listener) {
		for (int i = 0; i < filters.size(); i++) {
			listener.response(bitmap.copy(Bitmap.Config.ARGB_8888, true));
		}
	}
}

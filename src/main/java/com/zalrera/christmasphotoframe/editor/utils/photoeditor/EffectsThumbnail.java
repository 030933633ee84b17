package com.zalrera.christmasphotoframe.editor.utils.photoeditor;

import android.graphics.Bitmap;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class EffectsThumbnail {

	/**
	 * Appends to list one small copy of bitmap per effect 0..23, in order, each rendered with that
	 * effect. The filter argument is not used.
	 */
	public static void createGalleryImageList(Bitmap bitmap, GPUImageFilter filter,
			final ArrayList<Bitmap> list) {
		Bitmap small = Bitmap.createScaledBitmap(bitmap, 100,
				100 * bitmap.getHeight() / bitmap.getWidth(), true);
		final ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
		for (int i = 0; i < 24; i++) {
			// Applyeffects uses its context for effect 24 only, so null is safe here.
			GPUImageFilterTools.Applyeffects(i, null,
					new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						public void onGpuImageFilterChosenListener(GPUImageFilter chosen) {
							filters.add(chosen);
						}
					});
		}
		GPUImage.getBitmapForMultipleFilters(small, filters,
				new GPUImage.ResponseListener<Bitmap>() {
					public void response(Bitmap item) {
						list.add(item);
					}
				});
	}
}

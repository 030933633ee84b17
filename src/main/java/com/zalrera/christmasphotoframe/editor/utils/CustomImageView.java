package com.zalrera.christmasphotoframe.editor.utils;

import android.app.Activity;
import android.graphics.Bitmap;

public class CustomImageView {

	/**
	 * Scales the bitmap, keeping its aspect ratio, so that its longer side is size dp on the
	 * activity's screen.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int size, Activity activity) {
		float scale = size * activity.getResources().getDisplayMetrics().density
				/ Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}
}

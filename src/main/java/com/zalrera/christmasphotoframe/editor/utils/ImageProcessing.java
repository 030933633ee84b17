/*
 * Mirrors a bitmap into a new bitmap: type 1 flips it top to bottom, type 2 left to right, and any
 * other type returns null.
 */
package com.zalrera.christmasphotoframe.editor.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageProcessing {

	public static Bitmap flipImage(Bitmap src, int type) {
		Matrix matrix = new Matrix();
		if (type == 1) {
			matrix.preScale(1.0f, -1.0f);
		} else if (type == 2) {
			matrix.preScale(-1.0f, 1.0f);
		} else {
			return null;
		}
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}

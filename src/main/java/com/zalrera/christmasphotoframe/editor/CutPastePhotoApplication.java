package com.zalrera.christmasphotoframe.editor;

import android.app.Application;

/**
 * Holds the opacity, brightness and contrast values set by the quick effect seek bars.
 */
public class CutPastePhotoApplication extends Application {
	private int opacity, brightness, contrast;

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public void setcontrast(int contrast) {
		this.contrast = contrast;
	}
}

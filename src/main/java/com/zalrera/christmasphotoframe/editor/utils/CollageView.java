package com.zalrera.christmasphotoframe.editor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView of the photo (imvMain, from the layout) and of each placed sticker.
 */
public class CollageView extends ImageView {

	public CollageView(Context context) {
		super(context);
	}

	public CollageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

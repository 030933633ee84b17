package com.zalrera.christmasphotoframe.editor.utils.photoeditor;

import android.graphics.Camera;
import android.view.View;

/**
 * Turns the view over about its horizontal axis (a top-bottom mirror), 0 to 180 degrees around its
 * centre, as FlipAnimationX does about the vertical one.
 */
public class FlipAnimationY extends FlipAnimationX {

	public FlipAnimationY(View fromView, View toView) {
		super(fromView, toView);
	}

	@Override
	protected void turn(Camera camera, float degrees) {
		camera.rotateX(degrees);
	}
}

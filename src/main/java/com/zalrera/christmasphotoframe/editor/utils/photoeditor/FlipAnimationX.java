package com.zalrera.christmasphotoframe.editor.utils.photoeditor;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view over about its vertical axis (a left-right mirror), 0 to 180 degrees
 * around its centre. The views are not needed: the animation runs on the view that starts it.
 */
public class FlipAnimationX extends Animation {
	private final Camera camera = new Camera();
	private float centerX, centerY;

	public FlipAnimationX(View fromView, View toView) {
		setDuration(500);
		setFillAfter(false);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = width / 2f;
		centerY = height / 2f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		camera.save();
		turn(camera, 180 * interpolatedTime);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	protected void turn(Camera camera, float degrees) {
		camera.rotateY(degrees);
	}
}

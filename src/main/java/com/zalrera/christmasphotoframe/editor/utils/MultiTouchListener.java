package com.zalrera.christmasphotoframe.editor.utils;

import android.view.MotionEvent;
import android.view.View;

import com.zalrera.christmasphotoframe.editor.MainActivity;

/**
 * One finger drags the view; two fingers scale and rotate it. Touch points are mapped through the
 * view's matrix into its parent's space, so the view's own rotation and scale do not feed back.
 */
public class MultiTouchListener implements View.OnTouchListener {
	private MainActivity mainActivity;
	private int editOrDel;
	private boolean bringToFront;
	private float lastX, lastY, lastDist, lastAngle;
	private int lastCount;

	public MultiTouchListener(MainActivity mainActivity, int editOrDel, boolean bringToFront) {
		this.mainActivity = mainActivity;
		this.editOrDel = editOrDel;
		this.bringToFront = bringToFront;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int count = event.getPointerCount();
		float[] p = { event.getX(0), event.getY(0), event.getX(count - 1), event.getY(count - 1) };
		view.getMatrix().mapPoints(p);
		float dist = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
		float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mainActivity.setCurrentTag((Integer) view.getTag());
			if (bringToFront) {
				view.bringToFront();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Acts only when the fingers are the same as in the last event.
			if (count == lastCount && count == 1) {
				view.setTranslationX(view.getTranslationX() + p[0] - lastX);
				view.setTranslationY(view.getTranslationY() + p[1] - lastY);
			} else if (count == lastCount) {
				float scale = view.getScaleX() * dist / lastDist;
				view.setScaleX(scale);
				view.setScaleY(scale);
				view.setRotation(view.getRotation() + angle - lastAngle);
			}
			break;
		case MotionEvent.ACTION_UP:
			mainActivity.handleAfterTouch(editOrDel);
			break;
		}
		lastX = p[0];
		lastY = p[1];
		lastDist = dist;
		lastAngle = angle;
		// After a finger lifts the pointer indexes shift, so the next move only takes new values.
		lastCount = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : count;
		return true;
	}
}

/*
 * Wraps the Facebook ShareDialog. share shows a progress dialog and opens the share dialog with
 * the bitmap as a photo, and the registered callback closes the progress dialog and toasts the
 * outcome. The host activity must pass its onActivityResult calls on to onActivityResult here, or
 * the callback never runs and the progress dialog stays up.
 */
package com.zalrera.christmasphotoframe.editor.utils.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

/** Shares the picture as a photo through Facebook, with a progress dialog while it runs. */
public class SharingFacebook {
	private final CallbackManager callbackManager = CallbackManager.Factory.create();
	private final ShareDialog shareDialog;
	/**
	 * Replaced on every share call, so the toast in done uses the latest activity.
	 */
	private Activity activity;
	private ProgressDialog prog;

	public SharingFacebook(Activity activity) {
		this.activity = activity;
		shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				done("Shared to Facebook");
			}

			@Override
			public void onCancel() {
				done("Sharing to Facebook cancelled");
			}

			@Override
			public void onError(FacebookException error) {
				done(error.getMessage());
			}
		});
	}

	public void share(Bitmap bitmap, Activity activity) {
		this.activity = activity;
		// A progress dialog from an earlier share is closed first, so two never pile up.
		dismissProg();
		prog = ProgressDialog.show(activity, null, "Sharing to Facebook...");
		SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
		shareDialog.show(new SharePhotoContent.Builder().addPhoto(photo).build());
	}

	private void done(String message) {
		dismissProg();
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public void dismissProg() {
		if (prog != null && prog.isShowing())
			prog.dismiss();
		// Cleared even when it was not showing, so later calls skip it.
		prog = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}

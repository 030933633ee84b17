// Stand-in for the Facebook SDK's ShareDialog: no Facebook service here. show() answers onError
// when the content holds no picture, or unless a test has set an account
// (AccessToken.setCurrentAccessToken), then onSuccess; on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	public void show(SharePhotoContent content) {
		final FacebookCallback<Sharer.Result> answer = callback;
		final boolean hasPicture = !content.getPhotos().isEmpty() && content.getPhotos().get(0).getBitmap() != null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == null)
					return;
				if (!hasPicture)
					answer.onError(new FacebookException("No picture to share"));
				else if (AccessToken.getCurrentAccessToken() != null)
					answer.onSuccess(new Sharer.Result());
				else
					answer.onError(new FacebookException("Not signed in to Facebook"));
			}
		});
	}
}

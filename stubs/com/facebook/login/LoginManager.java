// Stand-in for the Facebook SDK's LoginManager: no sign-in service here. It answers onError unless a
// test has set an account (AccessToken.setCurrentAccessToken), then onSuccess; on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		final FacebookCallback<LoginResult> answer = callback;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AccessToken token = AccessToken.getCurrentAccessToken();
				if (answer == null)
					return;
				if (token != null)
					answer.onSuccess(new LoginResult(token));
				else
					answer.onError(new FacebookException("Facebook sign-in refused"));
			}
		});
	}
}

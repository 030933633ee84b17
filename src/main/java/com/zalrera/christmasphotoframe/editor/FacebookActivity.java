/*
 * Registers a login callback, then starts a Facebook sign-in that asks for user_photos. On success
 * it requests me/photos from the Graph API, collects each photo's source URL and shows them in the
 * picker grid, where a tap hands the URL on. A cancel, an error or an unreadable response closes
 * the picker with a toast. Login results come back through onActivityResult and must be forwarded
 * to the callback manager.
 */
package com.zalrera.christmasphotoframe.editor;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Signs in to Facebook, shows the user's photos, and hands the tapped photo's URL on. */
public class FacebookActivity extends PickerActivity {
	private CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGrid();
		callbackManager = CallbackManager.Factory.create();
		// The callback is registered before the login starts, so the result has somewhere to go.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				loadPhotos(result.getAccessToken());
			}

			@Override
			public void onCancel() {
				fail("Facebook sign-in cancelled");
			}

			@Override
			public void onError(FacebookException error) {
				fail("Facebook sign-in failed: " + error.getMessage());
			}
		});
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_photos"));
	}

	private void loadPhotos(AccessToken token) {
		GraphRequest.newGraphPathRequest(token, "me/photos", new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				JSONObject json = response.getJSONObject();
				// A failed request can leave getJSONObject null, and the photo list sits under
				// data; either one missing counts as failure.
				JSONArray data = json == null ? null : json.optJSONArray("data");
				if (data == null) {
					fail("Could not load Facebook photos");
					return;
				}
				List<String> urls = new ArrayList<String>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject photo = data.optJSONObject(i);
					// Entries without a source URL are skipped, so the grid can hold fewer photos
					// than data has.
					if (photo != null && photo.has("source"))
						urls.add(photo.optString("source"));
				}
				// The prefix is empty because sources are already full URLs that the image loader
				// can fetch.
				showPhotos(urls, "");
			}
		}).executeAsync();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the login callback never fires.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}

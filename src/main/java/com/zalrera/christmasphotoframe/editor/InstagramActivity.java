package com.zalrera.christmasphotoframe.editor;

import android.os.Bundle;

import net.londatiga.android.instagram.InstagramApp;

/** Signs in to Instagram, shows the user's recent photos, and hands the tapped photo's URL on. */
public class InstagramActivity extends PickerActivity {
	// Placeholders: the app's own Instagram client goes here.
	private static final String CLIENT_ID = "YOUR_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	private static final String CALLBACK_URL = "YOUR_CALLBACK_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGrid();
		final InstagramApp app = new InstagramApp(this, CLIENT_ID, CLIENT_SECRET, CALLBACK_URL);
		app.setListener(new InstagramApp.OAuthAuthenticationListener() {
			@Override
			public void onSuccess() {
				showPhotos(app.getRecentPhotos(), "");
			}

			@Override
			public void onFail(String error) {
				fail("Instagram sign-in failed: " + error);
			}
		});
		app.authorize();
	}
}

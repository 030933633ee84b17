package com.zalrera.christmasphotoframe.editor.utils.social.twitter;

import android.app.Activity;

import com.zalrera.christmasphotoframe.editor.utils.social.SharingEmail;

import java.io.File;

/** Sends the picture file to the Twitter app. */
public class MyTwitter {
	public static void onClickTwitt(Activity activity, File file) {
		SharingEmail.shareTo(activity, file, "com.twitter.android", "Twitter");
	}
}

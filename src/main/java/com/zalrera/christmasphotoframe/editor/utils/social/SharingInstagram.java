package com.zalrera.christmasphotoframe.editor.utils.social;

import android.app.Activity;

import java.io.File;

/** Sends the picture file to the Instagram app. */
public class SharingInstagram {
	public static void share(Activity activity, File file) {
		SharingEmail.shareTo(activity, file, "com.instagram.android", "Instagram");
	}
}

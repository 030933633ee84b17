package com.zalrera.christmasphotoframe.editor.utils.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/** Sends the picture file to other apps: through a chooser, or to one app by its package. */
public class SharingEmail {
	public static void share(Activity activity, String path) {
		activity.startActivity(Intent.createChooser(sendIntent(new File(path)), "Share via"));
	}

	/** Sends the file to the app of that package, or toasts that the app is not installed. */
	public static void shareTo(Activity activity, File file, String packageName, String appName) {
		Intent intent = sendIntent(file).setPackage(packageName);
		if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty())
			Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
		else
			activity.startActivity(intent);
	}

	private static Intent sendIntent(File file) {
		return new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	}
}

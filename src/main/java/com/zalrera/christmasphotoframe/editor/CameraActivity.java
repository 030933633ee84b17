/*
 * Builds a timestamped JPEG path in the camera folder and asks the camera app, through
 * ACTION_IMAGE_CAPTURE, to write the shot there. On an OK result that path is handed on through
 * PickerActivity; any other result just finishes the picker.
 */
package com.zalrera.christmasphotoframe.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalrera.christmasphotoframe.editor.config.PhotoCollageConstan;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Asks the camera app for a new JPEG in the camera folder and hands its path on; a cancelled
 * camera closes the picker.
 */
public class CameraActivity extends PickerActivity {
	/**
	 * Kept in a field because the camera writes to this file and onActivityResult reads its path;
	 * the returned intent is not used.
	 */
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = new File(Environment.getExternalStorageDirectory(),
				PhotoCollageConstan.Folder_Save_File_From_Camera);
		dir.mkdirs();
		// Names files like year_month_day_hour_minute_second.jpg, so shots taken in different
		// seconds get different names.
		file = new File(dir, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		try {
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			fail("No camera app found");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
			handOn(file.getPath());
		else
			finish();
	}
}

package com.zalrera.christmasphotoframe.editor.config;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoCollageConstan {
	public static String PHOTO_COLLAGE_FOLDER = "MyChristmasFrameEditor";
	public static String PHOTO_FRAME_FOLDER_TEMP = "MyChristmasFrameEditor/Temp";
	public static String Folder_Save_File_From_Camera = "MyChristmasFrameEditor/Camera";

	/**
	 * Writes the bitmap as a JPEG at quality 90 to the collage folder on external storage. The
	 * name has the form yyyy_MM_dd_HH_mm_ss.jpg, so two saves in the same second use the same
	 * file. If the file cannot be written, the trace is printed and null is returned.
	 */
	public static File save(Activity activity, Bitmap bmpt) {

		// create dir
		File newdir = new File(Environment.getExternalStorageDirectory(),
				PHOTO_COLLAGE_FOLDER);
		if (!newdir.exists()) {
			newdir.mkdirs();
		}

		// create file
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Date now = new Date();
		String fileName = (formatter.format(now)) + ".jpg";
		File newfile = new File(newdir.getPath() + "/" + fileName);

		// save file
		try {
			FileOutputStream out = new FileOutputStream(newfile);
			bmpt.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Registers the file with the media store so gallery apps list it.
		MediaScannerConnection.scanFile(activity, new String[] { newfile
				.getPath() }, new String[] { "image/jpeg" }, null);
		return newfile;
	}

	/**
	 * Same as save, but writes to the Temp folder with a ".nomedia.jpg" suffix and does not
	 * register the file with the media scanner.
	 */
	public static File saveTemp(Activity activity, Bitmap bmpt) {

		// create dir
		File newdir = new File(Environment.getExternalStorageDirectory(),
				PHOTO_FRAME_FOLDER_TEMP);
		if (!newdir.exists()) {
			newdir.mkdirs();
		}

		// create file
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Date now = new Date();
		String fileName = (formatter.format(now)) + ".nomedia.jpg";
		File newfile = new File(newdir.getPath() + "/" + fileName);

		// save file
		try {
			FileOutputStream out = new FileOutputStream(newfile);
			bmpt.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return newfile;
	}

}

/*
 * Queries the media store for each image's file path and folder name, groups the paths by folder,
 * and shows one thumbnail per folder labelled with its photo count. Tapping a folder sets inFolder
 * and replaces the grid with that folder's photos; back then rebuilds the folder grid instead of
 * closing. Photo taps go through PickerActivity, which hands the path on.
 */
package com.zalrera.christmasphotoframe.editor;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.zalrera.christmasphotoframe.editor.model.FolderGalleryModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's photo folders from the media store; a tap on a folder shows its photos, a tap on a
 * photo hands its path on. Back from the photos returns to the folders.
 */
public class GalleryActivity extends PickerActivity {
	/**
	 * The LinkedHashMap keeps folders in the order the cursor first met them, which is also the
	 * order of folders and so of grid positions.
	 */
	private final Map<String, List<String>> photosByFolder = new LinkedHashMap<String, List<String>>();
	private final List<FolderGalleryModel> folders = new ArrayList<FolderGalleryModel>();
	/**
	 * True while the grid shows one folder's photos; it decides what back does.
	 */
	private boolean inFolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGrid();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, null);
		if (cursor != null) {
			int data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			int bucket = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			while (cursor.moveToNext()) {
				String path = cursor.getString(data);
				String name = cursor.getString(bucket);
				// Rows without a file path have nothing to show, so they are dropped before any
				// folder list is made.
				if (path == null)
					continue;
				if (!photosByFolder.containsKey(name))
					photosByFolder.put(name, new ArrayList<String>());
				photosByFolder.get(name).add(path);
			}
			cursor.close();
		}
		for (Map.Entry<String, List<String>> entry : photosByFolder.entrySet()) {
			FolderGalleryModel folder = new FolderGalleryModel();
			folder.setUrlFolder(entry.getKey());
			// Index 0 always exists here, because a folder's list is only created right before a
			// path is added to it.
			folder.setUrlImage(entry.getValue().get(0));
			folder.setNumberImage(entry.getValue().size());
			folders.add(folder);
		}
		showFolders();
	}

	private void showFolders() {
		inFolder = false;
		List<String> thumbs = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		for (FolderGalleryModel folder : folders) {
			thumbs.add("file://" + folder.getPathThumb());
			labels.add(folder.getNameFolder() + " (" + folder.getNumberImage() + ")");
		}
		showGrid(thumbs, labels, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				inFolder = true;
				showPhotos(photosByFolder.get(folders.get(position).getNameFolder()), "file://");
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (inFolder)
			showFolders();
		else
			super.onBackPressed();
	}
}

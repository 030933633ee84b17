package com.zalrera.christmasphotoframe.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the four photo pickers: a grid of thumbnails, and the one way every picker hands the
 * chosen photo on.
 */
public abstract class PickerActivity extends Activity {
	protected GridView grid;

	/** Shows the grid, and sets up the image loader when the picker was started on its own. */
	protected void initGrid() {
		setContentView(R.layout.picker_grid);
		grid = (GridView) findViewById(R.id.picker_grid);
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}

	/** Fills the grid with these thumbnails (image URIs) and, when labels is not null, their labels. */
	protected void showGrid(final List<String> uris, final List<String> labels,
			AdapterView.OnItemClickListener listener) {
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return uris.size();
			}

			@Override
			public Object getItem(int position) {
				return uris.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View vi = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.picker_item, parent, false);
				TextView label = (TextView) vi.findViewById(R.id.picker_label);
				label.setVisibility(labels == null ? View.GONE : View.VISIBLE);
				if (labels != null)
					label.setText(labels.get(position));
				ImageLoader.getInstance().displayImage(uris.get(position),
						(ImageView) vi.findViewById(R.id.picker_thumb));
				return vi;
			}
		});
		grid.setOnItemClickListener(listener);
	}

	/** Shows photos (paths or URLs, loaded as prefix + photo); a tap hands that photo on. */
	protected void showPhotos(final List<String> photos, String prefix) {
		List<String> uris = new ArrayList<String>();
		for (String photo : photos)
			uris.add(prefix + photo);
		showGrid(uris, null, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				handOn(photos.get(position));
			}
		});
	}

	/**
	 * Started by the editor's photo popup ("activity" = "none"): result 100 with "file_gallery".
	 * Otherwise the editor is started with it. The picker finishes either way.
	 */
	protected void handOn(String photo) {
		if ("none".equals(getIntent().getStringExtra("activity"))) {
			Intent data = new Intent();
			data.putExtra("file_gallery", photo);
			setResult(100, data);
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("file_gallery", photo);
			startActivity(intent);
		}
		finish();
	}

	/** A toast, and the picker closes. */
	protected void fail(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		finish();
	}
}

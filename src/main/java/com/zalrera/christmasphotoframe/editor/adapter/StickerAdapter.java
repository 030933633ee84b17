/*
 * Adapter that feeds a GridView one ImageView per drawable id, each 70 dp square; the id itself is
 * the item.
 */
package com.zalrera.christmasphotoframe.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows drawable resource ids as square cells of a GridView.
 */
public class StickerAdapter extends BaseAdapter {
	Context context;
	int[] ids;

	public StickerAdapter(Context context, int[] ids) {
		this.context = context;
		this.ids = ids;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imv = (ImageView) convertView;
		if (imv == null) {
			// This is 70 dp in pixels: at density 2.0 it is 140 px. Size and layout params are set
			// only when a view is created; a recycled view keeps them and just gets the new image.
			int size = (int) (70 * context.getResources().getDisplayMetrics().density);
			imv = new ImageView(context);
			imv.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		imv.setImageResource(ids[position]);
		return imv;
	}

	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public Object getItem(int position) {
		return ids[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}

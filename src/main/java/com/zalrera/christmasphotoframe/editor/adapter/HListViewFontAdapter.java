package com.zalrera.christmasphotoframe.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the font previews (drawable resource ids) of the font strip.
 */
public class HListViewFontAdapter extends BaseAdapter {
	ArrayList<Integer> mItems;
	Context activity;

	public HListViewFontAdapter(Context activity, ArrayList<Integer> mItems) {
		this.mItems = mItems;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imv = (ImageView) convertView;
		if (imv == null) {
			imv = new ImageView(activity);
		}
		imv.setImageResource(mItems.get(position));
		return imv;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}

package com.zalrera.christmasphotoframe.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the font previews (drawable resource ids) of the font strip, each at its own size and
 * without a close button.
 */
public class HListViewFontAdapter extends HListViewStickerAdapter {

	public HListViewFontAdapter(Context activity, ArrayList<Integer> mItems) {
		super(activity, mItems, false);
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
}

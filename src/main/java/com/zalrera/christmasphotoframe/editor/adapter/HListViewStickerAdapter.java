/*
 * Shows sticker drawables from a list of resource ids in a list view, reusing inflated rows
 * through a holder kept in each view's tag. When showClose is set, a visible close icon on each
 * row deletes that id and refreshes the list.
 */
package com.zalrera.christmasphotoframe.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrera.christmasphotoframe.editor.R;

import java.util.ArrayList;

public class HListViewStickerAdapter extends BaseAdapter {
	/**
	 * Same list object the caller passed in, so removals through the close icon also change the
	 * caller's list.
	 */
	ArrayList<Integer> mItems;
	Context activity;
	boolean showClose;

	public HListViewStickerAdapter(Context activity,
			ArrayList<Integer> mItems, boolean showClose) {
		this.mItems = mItems;
		this.activity = activity;
		this.showClose = showClose;

	}

	class ViewHolder {
		ImageView imv,close;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			// The context is cast to Activity to reach its inflater, so passing any other Context
			// throws ClassCastException.
			vi = ((Activity) activity).getLayoutInflater().inflate(
					R.layout.collage_sticker_item_hlv, parent, false);
			holder = new ViewHolder();
			holder.imv = (ImageView) vi.findViewById(R.id.imageView1);
			holder.close = (ImageView) vi.findViewById(R.id.imvClose);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		 
		holder.imv.setImageResource(mItems.get(position));
	 	if (showClose) {
	 		holder.close.setVisibility(View.VISIBLE);
		} else {
			holder.close.setVisibility(View.GONE);
		}
	 	
		// A new listener is set on every getView, so the captured position matches the row as last
		// drawn even after a removal shifts later rows.
		holder.close.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View arg0) { 
                mItems.remove(position); 
                notifyDataSetChanged();
            }
        });
		return vi;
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

// Small replacement for it.sephiroth's horizontal AdapterView: a scrolling row of the adapter's views.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {
	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private final LinearLayout row;
	private T adapter;
	private OnItemClickListener itemClickListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public AdapterView(Context context) {
		this(context, null);
	}

	public AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(T newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		rebuild();
	}

	public T getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** Scrolls towards the item at position, or the last item if position lies past the end. */
	public void setSelection(int position) {
		final int count = row.getChildCount();
		if (count == 0) {
			return;
		}
		final int index = Math.max(0, Math.min(position, count - 1));
		post(new Runnable() {
			public void run() {
				View item = row.getChildAt(index);
				if (item != null) {
					smoothScrollTo(item.getLeft(), 0);
				}
			}
		});
	}

	/** Puts one view per adapter item in the row, each answering taps with the item listener. */
	private void rebuild() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Each item's view is built at once and never reused, unlike the library's list, which
			// creates views only for visible items and recycles them.
			View item = adapter.getView(position, null, row);
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(AdapterView.this, view, position,
								adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
	}
}

/*
 * Shows every adapter item at once in one horizontal LinearLayout inside a HorizontalScrollView,
 * and forwards a tap on an item to an AdapterView.OnItemClickListener.
 */
package com.pridenix.sinostore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：适配器的每一项排成一行
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener listener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// Item views are built once for each setAdapter call with no recycling, so changes to the
		// adapter show only after setAdapter is called again.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View item = adapter.getView(i, null, row);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener is read when the tap happens, so setting it after
						// setAdapter still works; the parent argument is null because there is no
						// AdapterView.
						listener.onItemClick(null, item, position, HorizontalListView.this.adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}
}

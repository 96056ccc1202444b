package com.telvovex.pridenix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向滚动的列表 (the store's, under the main app's name)
 */
public class HorizontalListView extends com.pridenix.sinostore.widget.HorizontalListView {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Adds nothing to ListViewForScrollView, so it shows every row at full height under another name.
 */
package com.pridenix.sinostore.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面内的列表，按全部行的高度显示
 */
public class InnerListView extends ListViewForScrollView {

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

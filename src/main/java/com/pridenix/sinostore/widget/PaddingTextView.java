/*
 * Makes a TextView, created in code, with 12dp of horizontal padding and 6dp of vertical padding.
 */
package com.pridenix.sinostore.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 带内边距的标签文字（规格选项）
 */
public class PaddingTextView extends TextView {

	public PaddingTextView(Context context) {
		super(context);
		// applyDimension converts dp to pixels for this screen, and the cast truncates, so 12dp at
		// density 1.5 gives 18 pixels.
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		setPadding(h, v, h, v);
	}
}

package com.telvovex.pridenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuncai.pridenix.R;

/**
 * 主界面底部的五个tab: its direct children are the tabs (R.array.main_tabs), the selected one in
 * red.
 */
public class MyTabWidget extends LinearLayout {
	private OnTabSelectedListener onTabSelectedListener;

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	public MyTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		String[] names = context.getResources().getStringArray(R.array.main_tabs);
		for (int i = 0; i < names.length; i++) {
			final int index = i;
			TextView tab = new TextView(context);
			tab.setText(names[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(14);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setClickItem(index);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setTabsDisplay(context, 0);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
		this.onTabSelectedListener = onTabSelectedListener;
	}

	/** Shows tab INDEX as the selected one. */
	public void setTabsDisplay(Context context, int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(context.getResources().getColor(
					i == index ? R.color.title_bg_red : R.color.text_light_gray));
		}
	}

	/** Selects tab INDEX as a tap on it does: shows it selected and tells the listener. */
	public void setClickItem(int index) {
		setTabsDisplay(getContext(), index);
		if (onTabSelectedListener != null) {
			onTabSelectedListener.onTabSelected(index);
		}
	}
}

/*
 * Lets a parent take over further upward drags once this ScrollView is scrolled to its bottom.
 */
package com.pridenix.sinostore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 商品详情的滚动页面：滚到底部后继续上拉，交给外层上下翻页的 ViewPager（进入图文详情）
 */
public class MyScrollView extends ScrollView {

	private float lastY;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		// A finger moving up (y falling) with no room left to scroll down clears any
		// disallow-intercept request, so the parent may intercept the rest of the gesture.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() < lastY && !canScrollVertically(1)) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		lastY = ev.getY();
		return handled;
	}
}

/*
 * Lets a ViewPager's swipe paging be switched off with setLocked; while locked, it neither
 * intercepts touches meant for its children nor handles any itself.
 */
package com.pridenix.sinostore.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁定的 ViewPager：锁定时不能左右滑动
 */
public class HackyViewPager extends ViewPager {

	private boolean locked;

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 多点触控时 ViewPager 可能找不到手指编号
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When locked, the super call is skipped and false is returned, so the event goes
		// unconsumed.
		return !locked && super.onTouchEvent(ev);
	}
}

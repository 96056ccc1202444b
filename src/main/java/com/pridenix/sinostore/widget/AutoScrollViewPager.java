/*
 * Advances this ViewPager one page every interval milliseconds and wraps from the last page back
 * to the first. startAutoScroll starts the loop, detaching from the window stops it, and
 * reattaching restarts it if it had been started.
 */
package com.pridenix.sinostore.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager（轮播图）
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private boolean scrolling;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// The modulo wraps the index: with 4 pages, page 3 moves to (3 + 1) % 4 = 0.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			// The runnable reposts itself on every run, even with fewer than two pages, so pages
			// added later start scrolling.
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 翻页间隔（毫秒） */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		// Removing any pending run first keeps repeated calls from starting more than one loop.
		removeCallbacks(next);
		scrolling = true;
		postDelayed(next, interval);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrolling) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}

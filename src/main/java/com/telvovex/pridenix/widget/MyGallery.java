package com.telvovex.pridenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 轮播图: a Gallery that, while auto play is on, moves to the next picture every 3 seconds.
 */
public class MyGallery extends Gallery {
	private static final int INTERVAL = 3000;
	private boolean auto;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (auto && getCount() > 0) {
				setSelection((getSelectedItemPosition() + 1) % getCount(), true);
				postDelayed(this, INTERVAL);
			}
		}
	};

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts or stops the auto play. */
	public void setAutoGallery(boolean auto) {
		this.auto = auto;
		removeCallbacks(next);
		if (auto) {
			postDelayed(next, INTERVAL);
		}
	}
}

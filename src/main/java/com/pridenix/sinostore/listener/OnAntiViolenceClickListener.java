/*
 * Click listener that drops repeat clicks within one second.
 */
package com.pridenix.sinostore.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连击：一秒内的重复点击只算一次
 */
public abstract class OnAntiViolenceClickListener implements View.OnClickListener {

	private static final long MIN_INTERVAL = 1000;
	private long lastClick = -1;

	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		// The -1 start lets the first click through; the window runs from the last accepted click,
		// so clicks at 0, 500 and 1100 ms fire, drop, fire.
		if (lastClick >= 0 && now - lastClick < MIN_INTERVAL) {
			return;
		}
		lastClick = now;
		onAVClick(v);
	}

	public abstract void onAVClick(View v);
}

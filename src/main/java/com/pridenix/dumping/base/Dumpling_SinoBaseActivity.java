/*
 * Base activity that acts as the click listener for its views and filters every click through one
 * shared timestamp.
 */
package com.pridenix.dumping.base;

import android.app.Activity;
import android.view.View;

/**
 * 捞一捞模块页面的基类：点击先防连点，隔 800 ms 以上的点击才交给 onAntiViolence
 */
public abstract class Dumpling_SinoBaseActivity extends Activity implements View.OnClickListener {
	private long lastClick;

	@Override
	public void onClick(View view) {
		long now = System.currentTimeMillis();
		// lastClick starts at 0, so the first click passes. With clicks at 1000, 1500 and 1900 ms,
		// the second is dropped and the third passes.
		if (now - lastClick > 800) {
			lastClick = now;
			onAntiViolence(view);
		}
	}

	public abstract void onAntiViolence(View view);
}

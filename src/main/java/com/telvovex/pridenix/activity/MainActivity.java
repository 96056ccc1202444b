/*
 * Shows the R.layout.main screen with a red title bar, setting isTemplate to false before the base
 * onCreate runs.
 */
package com.telvovex.pridenix.activity;

import android.os.Bundle;

import com.yuncai.pridenix.R;

public class MainActivity extends AbstractActivity {
	private static final String TAG = "MainActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		isTemplate = false;
		super.onCreate(savedInstanceState);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bg_red));
		this.setContentView(R.layout.main);
	}
}

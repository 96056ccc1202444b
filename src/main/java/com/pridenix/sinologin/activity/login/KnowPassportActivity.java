/*
 * Reuses the user agreement page with type "2" and its own title.
 */
package com.pridenix.sinologin.activity.login;

import android.os.Bundle;

import com.pridenix.sinologin.R;

/**
 * 了解文化护照：与用户协议同一页面，显示服务器的护照介绍（type 2）
 */
public class KnowPassportActivity extends UserAgreeActivity {
	{
		// An instance initializer runs at construction, so type is already set before onCreate
		// runs.
		type = "2";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.know_passport);
	}
}

/*
 * Shows the module's current user name, or a no-user text when USER_NAME is empty, as it is after
 * DumplingInterface.logout.
 */
package com.pridenix.dumping.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridenix.dumping.R;
import com.pridenix.dumping.base.Dumpling_SinoBaseActivity;
import com.pridenix.dumping.base.Dumpling_SinoConstans;

/**
 * 捞一捞首页（主程序收到 flag 3 时打开）：显示模块当前的用户
 */
public class Dumpling_MainActivity extends Dumpling_SinoBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dumpling_activity_main);
		((TextView) findViewById(R.id.dumpling_user)).setText(TextUtils.isEmpty(Dumpling_SinoConstans.USER_NAME)
				? getString(R.string.dumpling_no_user) : getString(R.string.dumpling_user, Dumpling_SinoConstans.USER_NAME));
	}

	@Override
	public void onAntiViolence(View view) {
	}
}

/*
 * Sends the user to the login screen when no user id is stored; otherwise shows the stored phone
 * number in the account line of the wallet home screen.
 */
package com.pridenix.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridenix.sinologin.activity.BaseActivity;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.wallet.R;
import com.pridenix.wallet.app.SinoValueManager;

/**
 * 钱包首页：SinoValueManager 保存的登录账号；没有人登录时改开登录页
 */
public class W_HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SinoValueManager manager = SinoValueManager.getInstance();
		// getUserId returns an empty string rather than null when nothing is stored, and
		// TextUtils.isEmpty covers both cases.
		if (TextUtils.isEmpty(manager.getUserId(this))) {
			startActivity(new Intent(this, LoginActivity.class));
			// Finishing and returning here keeps the rest of onCreate from setting up views with
			// no logged-in user.
			finish();
			return;
		}
		setContentView(R.layout.w_activity_home);
		titleView.setText(R.string.w_wallet);
		titleRightText.setVisibility(View.GONE);
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.w_account)).setText(getString(R.string.w_account, manager.getPhone(this)));
	}
}

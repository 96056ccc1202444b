/*
 * Entry screen of the login module with two buttons. Login always opens LoginActivity. Reset opens
 * ChangePasswordActivity when isLogin() is true, and LoginActivity when it is not. The title is
 * cleared and both header controls are hidden.
 */
package com.pridenix.sinologin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.telvovex.pridenix.activity.ChangePasswordActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener, IBase {

	private Button loginButton;
	private Button alterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_login);
		titleView.setText("");
		templateButtonLeft.setVisibility(View.GONE);// 隐藏返回按钮
		titleRightText.setVisibility(View.GONE);// 隐藏跳转按钮
		// init must run before addListener, because the listeners are attached to the buttons that
		// init looks up.
		init();
		addListener();
	}

	@Override
	public void init() {
		loginButton = (Button) findViewById(R.id.login_btn);
		alterButton = (Button) findViewById(R.id.reset_btn);
	}

	@Override
	public void addListener() {
		loginButton.setOnClickListener(this);
		alterButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		if (id == R.id.login_btn) {
			intent = new Intent(MainActivity.this, LoginActivity.class);
		} else if (id == R.id.reset_btn) {
			// isLogin is inherited from BaseActivity; a user without a session is sent to log in
			// instead of changing the password.
			if (isLogin()) {
				intent = new Intent(MainActivity.this, ChangePasswordActivity.class);
			} else {
				intent = new Intent(MainActivity.this, LoginActivity.class);
			}
		}
		// The intent stays null for any other view id, so nothing is started.
		if (intent != null) {
			startActivity(intent);
		}
	}
}

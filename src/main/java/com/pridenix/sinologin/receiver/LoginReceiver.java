/*
 * Shows a short login-failed toast when the intent's code extra is missing or empty. Any non-empty
 * code, whatever its value, passes silently.
 */
package com.pridenix.sinologin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridenix.sinologin.R;

/**
 * 登录页面打开时接收登录结果；code 为空（请求异常）时提示登录失败
 */
public class LoginReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.isEmpty(intent.getStringExtra("code"))) {
			Toast.makeText(context, R.string.login_failed, Toast.LENGTH_SHORT).show();
		}
	}
}

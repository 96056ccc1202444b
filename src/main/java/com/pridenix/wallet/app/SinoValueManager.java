/*
 * Stores the wallet's current user id, product identifier and phone number in a private
 * SharedPreferences file, reached through one shared instance.
 */
package com.pridenix.wallet.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 钱包模块的当前用户：登录时保存用户 id、产品标识和手机号（用户名），登出时清除
 */
public class SinoValueManager {
	private static final SinoValueManager instance = new SinoValueManager();

	public static SinoValueManager getInstance() {
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("wallet", Context.MODE_PRIVATE);
	}

	public void setIdProductPhone(Context context, String userId, String proIden, String phone) {
		// commit writes synchronously, so the three values are saved by the time this returns.
		prefs(context).edit().putString("userId", userId).putString("proIden", proIden).putString("phone", phone).commit();
	}

	public String getUserId(Context context) {
		return prefs(context).getString("userId", "");
	}

	public String getPhone(Context context) {
		return prefs(context).getString("phone", "");
	}

	public void clearIdProductPhone(Context context) {
		// clear removes every key in the file, not only the three that this class writes.
		prefs(context).edit().clear().commit();
	}
}

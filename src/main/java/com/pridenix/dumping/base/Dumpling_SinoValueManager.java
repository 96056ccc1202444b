/*
 * Opens the module's private "dumpling" preferences, which Dumpling_SharedPreferenceUtil shares,
 * and writes int values with a synchronous commit.
 */
package com.pridenix.dumping.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 捞一捞模块的本地值（如登录标记 mark_login）
 */
public class Dumpling_SinoValueManager {

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("dumpling", Context.MODE_PRIVATE);
	}

	public static void putValue(Context context, String key, int value, boolean flag) {
		prefs(context).edit().putInt(key, value).commit();
	}
}

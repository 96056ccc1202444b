package com.telvovex.pridenix.config;

import android.content.Context;

import com.telvovex.pridenix.util.TextUtil;

/**
 * 主程序的配置
 */
public class SharedPreferenceUtil {
	private static final String NAME = "pridenix_config";

	/**
	 * True when a user IS logged in (the callers send the user to the login screen when it is
	 * false): the portal id the login puts into Constants.userId (SinoApplication reloads it at
	 * the start, logout empties it).
	 */
	public static boolean isNoLogin(Context context) {
		return !TextUtil.stringIsNull(Constants.userId);
	}

	public static boolean getBoolean(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}

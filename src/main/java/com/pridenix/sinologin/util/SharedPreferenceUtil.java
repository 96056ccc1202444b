/*
 * Thin wrapper over one private preferences file named by NAME. Every saver goes through
 * saveString and every reader through getString. Each typed pair fixes its own key, so a value
 * must be read with the key it was saved under.
 */
package com.pridenix.sinologin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户的本地保存。saveXxx/getXxx 用本类自己的键，与 LoginActivity 的 pXxx 键（后台资料）分开
 */
public class SharedPreferenceUtil {
	private static final String NAME = "sinologin";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes synchronously, so the value is on disk before this method returns.
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		// A key that was never saved reads as "" rather than null.
		return prefs(context).getString(key, "");
	}

	public static void saveUserName(Context context, String value) {
		saveString(context, "user_name", value);
	}

	public static void saveNickName(Context context, String value) {
		saveString(context, "nick_name", value);
	}

	public static String getNickName(Context context) {
		return getString(context, "nick_name");
	}

	public static void saveUserIcon(Context context, String value) {
		saveString(context, "user_icon", value);
	}

	public static String getUserIcon(Context context) {
		return getString(context, "user_icon");
	}

	public static void saveUserId(Context context, String value) {
		saveString(context, "user_id", value);
	}

	public static String getUserId(Context context) {
		return getString(context, "user_id");
	}

	/**
	 * The key is user_sex, not sex; read it back through getString with that exact key.
	 */
	public static void saveSex(Context context, String value) {
		saveString(context, "user_sex", value);
	}
}

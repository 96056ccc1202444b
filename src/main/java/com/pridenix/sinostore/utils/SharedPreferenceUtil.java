/*
 * Reads and writes strings in one private preferences file named sinostore.
 */
package com.pridenix.sinostore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 商城的本地存储（如搜索记录 "searchHistory"）
 */
public class SharedPreferenceUtil {

	private static final String NAME = "sinostore";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 没有保存过时为 "" */
	public static String getString(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		// commit() writes synchronously; its boolean result is ignored.
		preferences(context).edit().putString(key, value).commit();
	}
}

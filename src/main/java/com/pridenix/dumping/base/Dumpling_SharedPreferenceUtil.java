/*
 * Writes the module's user name and id into the "dumpling" preferences with commit, which saves
 * synchronously; logout clears them by writing empty strings.
 */
package com.pridenix.dumping.base;

import android.content.Context;

/**
 * 捞一捞模块保存的用户名和用户 id
 */
public class Dumpling_SharedPreferenceUtil {

	public static void saveUserName(Context context, String userName) {
		Dumpling_SinoValueManager.prefs(context).edit().putString("userName", userName).commit();
	}

	public static void saveUserId(Context context, String userId) {
		Dumpling_SinoValueManager.prefs(context).edit().putString("userId", userId).commit();
	}
}

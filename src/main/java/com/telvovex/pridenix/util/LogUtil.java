/*
 * Sends debug, info and error log lines only while Constants.test is true, under the tag
 * "pridenix" unless a tag is given.
 */
package com.telvovex.pridenix.util;

import android.util.Log;

import com.telvovex.pridenix.config.Constants;

/**
 * 日志，Constants.test 为 true 时才输出
 */
public class LogUtil {
	private static final String TAG = "pridenix";

	/**
	 * The flag is read on every call, so changing it at run time takes effect at once.
	 */
	public static void d(String msg) {
		if (Constants.test) Log.d(TAG, msg);
	}

	public static void i(String msg) {
		if (Constants.test) Log.i(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (Constants.test) Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (Constants.test) Log.i(tag, msg);
	}

	public static void e(String msg) {
		if (Constants.test) Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (Constants.test) Log.e(tag, msg);
	}
}

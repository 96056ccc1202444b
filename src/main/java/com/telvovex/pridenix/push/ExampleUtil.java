/*
 * Answers whether a network connection is up by handing the check to NetWorkUtil.
 */
package com.telvovex.pridenix.push;

import android.content.Context;

import com.telvovex.pridenix.util.NetWorkUtil;

/**
 * 推送工具
 */
public class ExampleUtil {

	public static boolean isConnected(Context context) {
		return NetWorkUtil.isNetAwailable(context);
	}
}

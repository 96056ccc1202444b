/*
 * logoutUserGetMoney has an empty body, so calling it changes nothing.
 */
package com.pridenix.dumping.util;

import android.content.Context;

/**
 * 捞一捞模块的服务器请求。登录后的结算请求属于捞一捞服务器，本应用里没有这台服务器，所以不发请求
 */
public class Dumpling_HttpMethodSet {

	public static void logoutUserGetMoney(Context context) {
	}
}

/*
 * Writes a request's query and body strings to the debug log on one line.
 */
package com.pridenix.sinostore.utils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

/**
 * 调试：把请求参数写入日志
 */
public class ApiDebugUtil {

	public static void debug(RequestParams params) {
		LogUtils.d("params: " + params.queryString() + " " + params.bodyString());
	}
}

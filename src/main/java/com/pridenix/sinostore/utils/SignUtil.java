/*
 * Builds a request signature from the query string.
 */
package com.pridenix.sinostore.utils;

import com.lidroid.xutils.http.RequestParams;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * 请求签名：已加入的查询参数按名称排序后取 MD5（十六进制小写）
 */
public class SignUtil {

	public static String generateSign(RequestParams params) {
		// Sorting whole name=value strings orders them by name first; an empty query gives one
		// empty field.
		String[] fields = params.queryString().split("&");
		Arrays.sort(fields);
		StringBuilder text = new StringBuilder();
		for (String field : fields) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(field);
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
				// %02x on a byte gives two lowercase hex digits, negative bytes included, so the
				// result is always 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

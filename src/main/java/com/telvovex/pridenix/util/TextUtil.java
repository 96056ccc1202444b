package com.telvovex.pridenix.util;

import android.util.Base64;

/**
 * 文本工具
 */
public class TextUtil {

	public static String base64String(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}

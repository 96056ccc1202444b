/*
 * Base64 without line breaks, and three strictness levels for empty text.
 */
package com.telvovex.pridenix.util;

import android.util.Base64;

/**
 * 文本工具
 */
public class TextUtil {

	public static String base64String(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** null 或 "" */
	public static boolean IsEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !IsEmpty(text);
	}

	/** null、"" 或只有空白 */
	public static boolean stringIsNull(String text) {
		// Trims first, so "  " counts here though IsEmpty says false.
		return text == null || text.trim().length() == 0;
	}

	/** null、"" 或 "0" */
	public static boolean isZeroOrNull(String text) {
		// Only an exact "0" counts; "00" and " 0" do not.
		return IsEmpty(text) || "0".equals(text);
	}
}

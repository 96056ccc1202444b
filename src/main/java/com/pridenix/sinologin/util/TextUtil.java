/*
 * Whitespace-only text counts as absent: " " gives false and " a " gives true.
 */
package com.pridenix.sinologin.util;

public class TextUtil {
	/** 非 null 且去掉空白后不为空 */
	public static boolean stringIsNotNull(String text) {
		return text != null && text.trim().length() > 0;
	}
}

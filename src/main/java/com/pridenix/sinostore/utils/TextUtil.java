/*
 * Checks strings for blank or zero-valued text and converts full-width characters to half-width
 * ones; isZeroOrNull builds on stringIsNull, and ToDBC stands alone.
 */
package com.pridenix.sinostore.utils;

/**
 * 文本工具
 */
public class TextUtil {

	/** null、空串或只有空白 */
	public static boolean stringIsNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean stringIsNotNull(String str) {
		return !stringIsNull(str);
	}

	/** null、空串，或数值为 0 的文本（"0"、"0.0"、"0.00"） */
	public static boolean isZeroOrNull(String str) {
		if (stringIsNull(str)) {
			return true;
		}
		try {
			// Any text that Double parses to zero counts here, so " 0.000 " and "-0" are both
			// zero; non-numeric text such as "abc" falls to the catch and returns false.
			return Double.parseDouble(str.trim()) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** 全角字符转半角 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// Full-width letters, digits and symbols sit 0xFEE0 above their ASCII forms, so
				// full-width A (0xFF21) becomes 0x41, plain A.
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
}
